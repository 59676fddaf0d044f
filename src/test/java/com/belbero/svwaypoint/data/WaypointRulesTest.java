/*
 * Unit checks on the helpers behind the commands and labels: colour parsing and formatting,
 * unicode-escape decoding, font id normalising, and WaypointData's NBT load and save round trip.
 * One game run then checks how ids are matched. Colours are kept as 24-bit RGB, with any alpha
 * byte dropped.
 */
package com.belbero.svwaypoint.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbero.svwaypoint.Game;
import com.belbero.svwaypoint.util.ColorUtil;
import com.belbero.svwaypoint.util.TextUtil;

import java.nio.file.Path;
import java.util.OptionalInt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The parsing and loading rules the commands and labels rest on. */
class WaypointRulesTest {
    @Test
    void coloursAcceptHashAndHexPrefixesAndDropAnAlphaByte() {
        assertEquals(OptionalInt.of(0xFF8800), ColorUtil.tryParseColor(" #ff8800 "));
        assertEquals(OptionalInt.of(0xFF8800), ColorUtil.tryParseColor("0XFF8800"));
        // Eight hex digits are read as ARGB, so the 80 alpha of 80FF8800 is discarded.
        assertEquals(OptionalInt.of(0xFF8800), ColorUtil.tryParseColor("80FF8800"));
        assertEquals(OptionalInt.empty(), ColorUtil.tryParseColor("red"));
        // The fallback is masked to 24 bits too: 0x12345678 gives 0x345678.
        assertEquals(0x345678, ColorUtil.parseColor("", 0x12345678));
        // Formatted as # plus six uppercase hex digits, without the alpha byte.
        assertEquals("#0000FF", ColorUtil.formatColor(0xFF0000FF));
    }

    @Test
    void escapesDecodeToCodePointsAndFontsFallBackToTheDefault() {
        // 1F600 lies above the 16-bit range, so it decodes to a surrogate pair of two chars.
        assertEquals("a\uE000-\uD83D\uDE00", TextUtil.decodeUnicodeEscapes("a\\uE000-\\u{1F600}"));
        // FFFFFF is beyond the highest code point 10FFFF, so the escape is left as typed.
        assertEquals("\\u{FFFFFF}", TextUtil.decodeUnicodeEscapes("\\u{FFFFFF}"));
        // A bare name is trimmed and given the minecraft namespace; an id with a space or capitals
        // falls back to the default font.
        assertEquals("minecraft:uniform", TextUtil.normalizeFont(" uniform "));
        assertEquals("minecraft:default", TextUtil.normalizeFont("Bad Font"));
    }

    @Test
    void loadingFillsMissingKeysWithTheirFallbacks() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Id", "old");
        // Name is not valid JSON text, so the name is taken from LegacyName.
        tag.m_128359_("Name", "{broken");
        tag.m_128359_("LegacyName", "Old Name");
        // An invalid dimension id loads as Level.f_46428_.
        tag.m_128359_("Dimension", "Not A Dimension");
        tag.m_128405_("Color", 0xFF112233);
        WaypointData data = WaypointData.load(tag);
        assertEquals("Old Name", data.name().getString());
        assertEquals(Level.f_46428_, data.dimension());
        assertEquals(0x112233, data.color());
        assertFalse(data.publicWaypoint());
        assertTrue(data.visible() && data.showDistance() && data.rotateItem() && !data.seeThrough());
        assertEquals(256.0D, data.maxRenderDistance());
        assertTrue(data.owner().isEmpty());

        // Saving and loading again keeps the name and the colour.
        WaypointData copy = WaypointData.load(data.save());
        assertEquals("Old Name", copy.name().getString());
        assertEquals(data.color(), copy.color());
    }

    @Test
    void idsAreMatchedTrimmedAndCaseInsensitive(@TempDir Path world) {
        Game game = new Game(world);
        // Ids are stored lowercased, so any case of home finds the same waypoint and a create in
        // another case is refused as a duplicate.
        game.run("/svwaypoint create Home Home");
        assertTrue(game.last("/svwaypoint info HOME").startsWith("home | Home"));
        assertEquals("That waypoint id already exists.", game.last("/svwaypoint create hOmE Again"));
    }
}
