// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.gui.screens;

/** An open menu; the stand-in's screens draw nothing of their own. */
public class Screen {
}
