/*
 * Creates the HUD toggle key mapping, bound to X by default under its own category.
 */
package com.belbero.svwaypoint.client;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class ClientKeybinds {
    /**
     * Stays null until init is called.
     */
    public static KeyMapping TOGGLE_HUD;

    public static void init() {
        TOGGLE_HUD = new KeyMapping(
            "key.svwaypoint.toggle_hud",
            GLFW.GLFW_KEY_X,
            "key.categories.svwaypoint"
        );
    }
}
