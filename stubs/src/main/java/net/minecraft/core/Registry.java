// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Values by id, in the order they were registered. */
public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        values.put(id, value);
        return value;
    }

    /** The id of a registered value, or null. */
    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> entry : values.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    @Override
    public T getValue(ResourceLocation id) { return values.get(id); }

    @Override
    public Set<ResourceLocation> getKeys() { return values.keySet(); }
}
