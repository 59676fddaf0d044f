// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Set;

public interface IForgeRegistry<V> {
    /** Null when nothing is registered under that id. */
    V getValue(ResourceLocation id);

    Set<ResourceLocation> getKeys();
}
