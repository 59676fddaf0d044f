/*
 * Forwards client render and key events to the waypoint HUD line, the notification toasts and the
 * two keybinds. Toasts are drawn by the HUD pass only while no screen is open and by the screen
 * pass otherwise, so the two passes do not both draw them.
 */
package com.belbero.svwaypoint.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "svwaypoint", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientForgeEvents {
    private ClientForgeEvents() {
    }

    @SubscribeEvent
    public static void onRenderHud(RenderGuiEvent.Post event) {
        HudRenderer.render(event.getGuiGraphics(), event.getPartialTick());
        // Render notifications here only when no screen is open
        if (Minecraft.m_91087_().f_91080_ == null) {
            NotificationHud.render(event.getGuiGraphics(), event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        // Render notifications even when a screen is open
        NotificationHud.render(event.getGuiGraphics(), 0.0f);
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (Keybinds.TOGGLE_HUD.m_90859_()) HudRenderer.toggle();
        // The command goes through the player, so it is skipped while no player exists.
        if (Keybinds.WAYPOINT_TEMP.m_90859_() && minecraft.f_91074_ != null)
            minecraft.f_91074_.f_108617_.m_246623_("svwaypoint temp");
    }
}
