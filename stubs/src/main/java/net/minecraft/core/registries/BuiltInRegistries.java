// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = Items.REGISTRY;
    /**
     * Starts empty, unlike Minecraft's, which holds the vanilla entity types.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    private BuiltInRegistries() {
    }
}
