// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.nbt;

import java.io.Serializable;

/** A value of a CompoundTag or ListTag; tags are saved by Java serialisation. */
public interface Tag extends Serializable {
}
