/*
 * Decodes backslash-u escapes into characters, and parses font identifiers with minecraft:default
 * as the fallback.
 */
package com.belbero.svwaypoint.util;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public final class TextUtil {
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u\\{?([0-9a-fA-F]{4,6})}?");
    private static final ResourceLocation DEFAULT_FONT = Objects.requireNonNull(ResourceLocation.m_135820_("minecraft:default"));

    private TextUtil() {
    }

    public static String decodeUnicodeEscapes(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        Matcher matcher = UNICODE_ESCAPE.matcher(text);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            int codePoint;
            try {
                codePoint = Integer.parseInt(matcher.group(1), 16);
            } catch (NumberFormatException e) {
                continue;
            }
            if (!Character.isValidCodePoint(codePoint)) {
                continue;
            }

            // quoteReplacement stops a decoded "$" or "\" from being read as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
        }

        matcher.appendTail(sb);
        return sb.toString();
    }

    public static ResourceLocation parseFont(String raw) {
        // Null is parsed as an empty string. Surrounding whitespace is trimmed first.
        ResourceLocation font = ResourceLocation.m_135820_(raw == null ? "" : raw.trim());
        // A null parse result falls back to DEFAULT_FONT.
        return font == null ? DEFAULT_FONT : font;
    }

    public static String normalizeFont(String raw) {
        return parseFont(raw).toString();
    }
}
