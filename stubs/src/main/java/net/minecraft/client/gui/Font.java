// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.function.Consumer;

/** Every glyph is 6 wide and 9 high; each draw call prints one line instead of drawing. */
public class Font {
    private final Consumer<String> output;

    public Font(Consumer<String> output) {
        this.output = output;
    }

    /**
     * Every code point counts as 6 wide here, even formatting codes; the game sums each glyph's
     * own advance.
     */
    public int m_92895_(String text) { return 6 * text.codePointCount(0, text.length()); }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /**
     * Buffer, background and light are ignored here.
     */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        output.accept("world text \"" + text.getString() + "\" font " + text.m_7383_().getFont() + " color " + hex(color) + " " + mode + at(pose));
        return (int) x + m_92852_(text);
    }

    public void m_168645_(FormattedCharSequence text, float x, float y, int color, int outlineColor, Matrix4f pose, MultiBufferSource buffer, int light) {
        output.accept("world text \"" + text.text() + "\" font " + text.style().getFont() + " color " + hex(color) + " outline " + hex(outlineColor) + at(pose));
    }

    public static String hex(int argb) {
        return String.format("#%08X", argb);
    }

    /** The pose's translation (from the camera) and scale. */
    public static String at(Matrix4f pose) {
        Vector3f t = pose.getTranslation(new Vector3f());
        return String.format(" at %.2f %.2f %.2f scale %.4f", t.x, t.y, t.z, pose.getScale(new Vector3f()).y);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH
    }
}
