// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.function.Consumer;

/** A 320x240 GUI; each draw call prints its screen position (after the pose), size, scale and ARGB colour. */
public class GuiGraphics {
    private final Consumer<String> output;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Consumer<String> output) {
        this.output = output;
    }

    /**
     * Fixed at 320 by 240; the game's follows window size and GUI scale.
     */
    public int m_280182_() { return 320; }

    public int m_280206_() { return 240; }

    public PoseStack m_280168_() { return pose; }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f at = m.transformPosition(new Vector3f(x, y, 0));
        float scale = m.getScale(new Vector3f()).x;
        output.accept(String.format("gui text \"%s\" at %d,%d size %dx%d scale %.3f color %s", text, Math.round(at.x), Math.round(at.y), Math.round(font.m_92895_(text) * scale), Math.round(9 * scale), scale, Font.hex(color)));
        return x + font.m_92895_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f from = m.transformPosition(new Vector3f(x1, y1, 0));
        Vector3f to = m.transformPosition(new Vector3f(x2, y2, 0));
        // Corners given in reverse order print a negative size; the game swaps them.
        output.accept(String.format("gui fill at %d,%d size %dx%d color %s", Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), Font.hex(color)));
    }
}
