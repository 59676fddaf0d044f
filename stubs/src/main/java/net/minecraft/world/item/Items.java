// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/** The few items the stand-in's registry holds, with their real ids. */
public final class Items {
    public static final Registry<Item> REGISTRY = new Registry<>();
    public static final Item f_41852_ = register("air");

    static {
        for (String id : new String[] {"diamond", "compass", "ender_pearl", "emerald", "map", "red_bed", "torch"}) register(id);
    }

    private Items() {
    }

    private static Item register(String id) {
        return REGISTRY.register(new ResourceLocation("minecraft", id), new Item());
    }
}
