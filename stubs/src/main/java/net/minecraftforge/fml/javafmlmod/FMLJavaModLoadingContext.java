// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    /** The context of the mod being constructed. */
    public static FMLJavaModLoadingContext get() {
        return new FMLJavaModLoadingContext(ModLoader.activeModBus());
    }

    public IEventBus getModEventBus() { return modEventBus; }
}
