/*
 * Converts colour codes to 24-bit RGB ints and formats them back as "#RRGGBB". parseColor
 * delegates to tryParseColor and falls back on the masked default.
 */
package com.belbero.svwaypoint.util;

import java.util.OptionalInt;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int parseColor(String colorCode, int defaultColor) {
        return tryParseColor(colorCode).orElse(defaultColor & 0xFFFFFF);
    }

    public static OptionalInt tryParseColor(String colorCode) {
        if (colorCode == null || colorCode.isBlank()) {
            return OptionalInt.empty();
        }

        String value = colorCode.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        } else if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }

        try {
            // Eight hex digits are read as AARRGGBB and the alpha byte is dropped, so "FF112233"
            // gives 0x112233.
            if (value.length() == 8) {
                value = value.substring(2);
            }
            return OptionalInt.of(Integer.parseUnsignedInt(value, 16) & 0xFFFFFF);
        } catch (NumberFormatException ignored) {
            // Decimal is tried only after hex fails, so "255" is read as 0x255. This path catches
            // digit strings too long for hex, e.g. "4294967295" gives 0xFFFFFF.
            try {
                return OptionalInt.of(Integer.parseUnsignedInt(value) & 0xFFFFFF);
            } catch (NumberFormatException ignoredAgain) {
                return OptionalInt.empty();
            }
        }
    }

    public static String formatColor(int color) {
        // Masking drops any high byte, so the result always has exactly six hex digits.
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
