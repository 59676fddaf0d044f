/*
 * Hooks server lifecycle and entity-join events into WaypointManager. The static runtime cache is
 * emptied when the server starts and when it stops, every saved waypoint is re-synced once startup
 * has finished, and waypoint entities joining a level are offered to legacy migration.
 */
package com.belbero.svwaypoint.common;

import com.belbero.svwaypoint.entity.WaypointEntity;

import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "svwaypoint")
public final class WaypointEvents {
    private WaypointEvents() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        WaypointManager.clearRuntimeCache();
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        WaypointManager.respawnAll(event.getServer());
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only WaypointEntity joins reach the manager; migrateLegacyEntity repeats the m_5776_
        // check itself and returns early for entities that already carry a waypoint id.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof WaypointEntity waypoint) {
            WaypointManager.migrateLegacyEntity(waypoint);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        WaypointManager.clearRuntimeCache();
    }
}
