package com.belbero.svwaypoint;

import com.belbero.svwaypoint.config.SVWaypointConfig;
import com.belbero.svwaypoint.registry.ModEntities;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: the entity register goes on the mod bus and the server config is registered,
 * so the entity type resolves and the config loads with each world.
 */
@Mod("svwaypoint")
public final class SVWaypoint {
    public SVWaypoint() {
        ModEntities.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SVWaypointConfig.SERVER_SPEC);
    }
}
