// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

/** The font and colour of a text; a null colour is the renderer's own. */
public final class Style {
    public static final ResourceLocation f_131100_ = new ResourceLocation("minecraft", "default");
    static final Style EMPTY = new Style(null, null);

    private final ResourceLocation font;
    private final Integer color;

    Style(ResourceLocation font, Integer color) {
        this.font = font;
        this.color = color;
    }

    public Style m_131150_(ResourceLocation font) { return new Style(font, color); }

    public Style m_178520_(int rgb) { return new Style(font, rgb); }

    public ResourceLocation getFont() { return font == null ? f_131100_ : font; }

    public Integer getColor() { return color; }
}
