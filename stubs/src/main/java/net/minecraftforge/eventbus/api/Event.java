// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.eventbus.api;

public class Event {
}
