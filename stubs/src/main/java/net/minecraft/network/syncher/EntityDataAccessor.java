// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.network.syncher;

/** One synced field of an entity class: its number and value type. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
