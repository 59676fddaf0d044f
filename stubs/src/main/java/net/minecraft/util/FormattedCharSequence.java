// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Text laid out for drawing, with its style. */
public record FormattedCharSequence(String text, Style style) {
}
