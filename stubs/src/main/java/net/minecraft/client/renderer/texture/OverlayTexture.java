// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** No hurt or white flash: u 0, v 10, packed as v << 16 | u. */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
