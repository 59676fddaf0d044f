/*
 * Draws one line at the top centre of the screen naming the nearest waypoint the local player may
 * see, with its whole-meter distance, unless switched off by toggle. Each frame it scans entities
 * in a cube around the player. It keeps waypoints that are visible, public or owned by the
 * player's UUID, and within their own maximum render distance, and it tracks the closest by
 * squared distance.
 */
package com.belbero.svwaypoint.client;

import com.belbero.svwaypoint.entity.WaypointEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public final class HudRenderer {
    private static boolean showHud = true;

    private HudRenderer() {
    }

    public static void toggle() {
        showHud = !showHud;
    }

    public static void render(GuiGraphics graphics, float partialTick) {
        if (!showHud) return;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        ClientLevel level = minecraft.f_91073_;
        if (player == null || level == null) return;

        // The cube reaches 256 blocks along each axis, so waypoints farther away are never found
        // even when their maximum render distance is larger.
        AABB searchBox = new AABB(player.m_20185_() - 256, player.m_20186_() - 256, player.m_20189_() - 256, player.m_20185_() + 256, player.m_20186_() + 256, player.m_20189_() + 256);
        WaypointEntity closest = null;
        double closestDistanceSq = Double.MAX_VALUE;

        for (Entity entity : level.m_6249_(null, searchBox, candidate -> candidate instanceof WaypointEntity)) {
            WaypointEntity waypoint = (WaypointEntity) entity;
            if (!waypoint.isWaypointVisible()) continue;
            if (!(waypoint.isPublicWaypoint() || waypoint.getOwner().filter(player.m_20148_()::equals).isPresent())) continue;

            double distanceSq = player.m_20280_(waypoint);
            double maxDistance = waypoint.getMaxRenderDistance();
            // Squared distances avoid a square root per candidate; on equal distances the first
            // one found is kept.
            if (distanceSq > maxDistance * maxDistance || distanceSq >= closestDistanceSq) continue;

            closest = waypoint;
            closestDistanceSq = distanceSq;
        }

        if (closest == null) return;

        int distance = (int) Math.sqrt(closestDistanceSq);
        String name = closest.getWaypointName().getString();
        if (name.isBlank()) name = "Waypoint";
        String text = name + " (" + distance + "m)";

        int textWidth = minecraft.f_91062_.m_92895_(text);
        int centerX = graphics.m_280182_() / 2;
        // Text grows with distance up to a cap at 200m: 100m gives 1 + 0.5 * 0.35 = 1.175.
        float scale = 1.0f + Math.min(distance, 200) / 200.0f * 0.35f;

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX, 8, 0.0f);
        graphics.m_280168_().m_85841_(scale, scale, 1.0f);
        // Alpha is forced to full so colour values without an alpha byte still show; the negative
        // half-width centres the text on the translated point.
        graphics.m_280056_(minecraft.f_91062_, text, -textWidth / 2, 0, 0xFF000000 | closest.getColor(), false);
        graphics.m_280168_().m_85849_();
    }
}
