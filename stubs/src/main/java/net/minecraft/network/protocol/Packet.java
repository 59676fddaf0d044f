// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.network.protocol;

/** A message to the other side; the stand-in's client shares the server's entities, so none is sent. */
public interface Packet<T> {
}
