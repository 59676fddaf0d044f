/*
 * Forge calls these two static handlers during client start-up through the mod bus. One binds the
 * waypoint entity type to a renderer factory, so each entity of that type is drawn by a new
 * WaypointRenderer. The other adds the two key mappings held in Keybinds, and only mappings
 * registered here are known to the game's controls.
 */
package com.belbero.svwaypoint.client;

import com.belbero.svwaypoint.client.render.WaypointRenderer;
import com.belbero.svwaypoint.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the mod bus for the client side only: the world label renderer and both key
 * mappings.
 */
@Mod.EventBusSubscriber(modid = "svwaypoint", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // get() resolves the deferred entity type, which is filled in by the time this
        // registration event fires.
        event.registerEntityRenderer(ModEntities.WAYPOINT_ENTITY.get(), WaypointRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(Keybinds.WAYPOINT_TEMP);
        event.register(Keybinds.TOGGLE_HUD);
    }
}
