// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.renderer.culling;

/** The camera's view volume; the stand-in's camera sees all around. */
public class Frustum {
}
