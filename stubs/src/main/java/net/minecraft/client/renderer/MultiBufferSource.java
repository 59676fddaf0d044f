// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.renderer;

/** Where draw calls would collect their vertices; the stand-in's Font and ItemRenderer print instead. */
public interface MultiBufferSource {
}
