// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.network.syncher;

/** The type of a synced value. */
public final class EntityDataSerializer<T> {
}
