// Stand-in of the host (Forge for Minecraft 1.20.1): a plain replacement, not Forge.
package net.minecraftforge.eventbus.api;

public class Event {
}
