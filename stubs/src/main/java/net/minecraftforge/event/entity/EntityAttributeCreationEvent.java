// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus for living entities' attributes; the stand-in has no living entities. */
public class EntityAttributeCreationEvent extends Event {
}
