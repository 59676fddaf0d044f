/*
 * Holds the two key mappings read by ClientForgeEvents: Z for the temp waypoint command and X for
 * hiding or showing the HUD line.
 */
package com.belbero.svwaypoint.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class Keybinds {
    public static final KeyMapping WAYPOINT_TEMP = new KeyMapping("key.svwaypoint.temp", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, "key.categories.svwaypoint");
    public static final KeyMapping TOGGLE_HUD = new KeyMapping("key.svwaypoint.toggle_hud", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, "key.categories.svwaypoint");

    private Keybinds() {
    }
}
