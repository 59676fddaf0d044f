/*
 * Checks the client features by feeding the launcher key presses, frames, screen toggles, toast
 * messages, moves and logins. It then filters the printed lines to HUD draws (prefix gui) or world
 * labels (prefix world). Each test starts a fresh Game on its own temp folder, so waypoints never
 * carry over between tests. The expected strings fix exact pixel positions, sizes, scales and ARGB
 * colours, so any layout change must update them.
 */
package com.belbero.svwaypoint.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbero.svwaypoint.Game;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client jobs through the launcher's key, frame, screen and toast lines; the player stands at 0 64 0. */
class ClientJobsTest {
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() {
        game = new Game(world);
    }

    /**
     * Filtering by prefix drops command replies and other output, leaving only the draw calls to
     * compare.
     */
    private List<String> gui(String... lines) {
        return game.run(lines).stream().filter(line -> line.startsWith("gui")).toList();
    }

    private List<String> labels(String... lines) {
        return game.run(lines).stream().filter(line -> line.startsWith("world")).toList();
    }

    @Test
    void theHudShowsTheNearestWaypointThePlayerMaySeeScaledByDistance() {
        assertEquals(List.of(), gui("frame"));
        game.run("/svwaypoint pos far 0 64 100 Far", "/svwaypoint pos near 0 64 10 Near", "/svwaypoint edit near color #55FF55");
        // Only the nearer waypoint gets the HUD line, and its colour gains an FF alpha byte; the
        // scale grows with distance, 1.018 at 10m against 1.350 at 200m.
        assertEquals(List.of("gui text \"Near (10m)\" at 129,8 size 61x9 scale 1.018 color #FF55FF55"), gui("frame"));
        // Hiding the near one and raising far's range to 512 makes far, 200 blocks off after the
        // move to z -100, the line shown.
        assertEquals(List.of("gui text \"Far (200m)\" at 120,8 size 81x12 scale 1.350 color #FFFFFFFF"),
                gui("/svwaypoint edit near visible false", "/svwaypoint edit far render_distance 512", "move 0 64 -100", "frame"));
        // A name of only spaces is drawn as Waypoint; the line stays centred near x 160 (120+81/2
        // before, 99+122/2 now).
        assertEquals("gui text \"Waypoint (200m)\" at 99,8 size 122x12 scale 1.350 color #FFFFFFFF", gui("/svwaypoint edit far name \"  \"", "frame").get(0));
        // With a range of 100 the waypoint 200 blocks away is out of reach, so no line is drawn.
        assertEquals(List.of(), gui("/svwaypoint edit far render_distance 100", "frame"));
        // Back in range, but the waypoint is not drawn for a player who did not create it.
        assertEquals(List.of(), gui("/svwaypoint edit far render_distance 512", "login Alice", "move 0 64 -100", "frame"));
    }

    @Test
    void keyXTogglesTheHudLine() {
        game.run("/svwaypoint pos near 0 64 10 Near");
        // The first x press hides the line; the second brings it back, giving one draw.
        assertEquals(List.of(), gui("key x", "frame"));
        assertEquals(1, gui("key x", "frame").size());
    }

    @Test
    void keyZRunsTempThroughThePlayersConnection() {
        // The reply is the temp command's own message, so the key goes through the normal command
        // path.
        assertEquals(List.of("Temporary waypoint created."), game.run("move 0 70 0 0 90", "key z"));
        // Looking straight down (pitch 90), the temporary waypoint lies below the player, so its
        // label is drawn at a negative y.
        assertTrue(game.run("frame").contains("world text \"temp Player\" font minecraft:default color #FFFFFFFF NORMAL at 0.00 -7.07 0.30 scale 0.0254"));
    }

    @Test
    void worldLabelsDrawNameDistanceIconAndItemInTheirColourAndFont() {
        game.run("/svwaypoint pos home 0 64 20 Home", "/svwaypoint edit home color #FF5555", "/svwaypoint edit home font svwaypoint:waypoint_icons");
        // Both lines use the chosen font and the colour with FF alpha; the distance line sits
        // lower and is smaller, 0.0216 against 0.0264.
        assertEquals(List.of(
                "world text \"Home\" font svwaypoint:waypoint_icons color #FFFF5555 NORMAL at 0.00 -0.95 20.00 scale 0.0264",
                "world text \"[20m]\" font svwaypoint:waypoint_icons color #FFFF5555 NORMAL at 0.00 -1.24 20.00 scale 0.0216"), labels("frame"));
        // An unknown font ends up drawn in minecraft:default. With an item and an icon set and
        // distance off, item, icon and name are drawn, and through_walls switches the text to
        // SEE_THROUGH.
        List<String> drawn = labels("/svwaypoint edit home font minecraft:missing", "/svwaypoint edit home item minecraft:compass",
                "/svwaypoint edit home unicode \\uE000", "/svwaypoint edit home distance false", "/svwaypoint edit home through_walls true", "frame");
        assertEquals(List.of(
                "world item minecraft:compass at 0.00 -0.64 20.00 scale 0.4219",
                "world text \"\uE000\" font minecraft:default color #FFFF5555 SEE_THROUGH at 0.00 -1.01 20.00 scale 0.0264",
                "world text \"Home\" font minecraft:default color #FFFF5555 SEE_THROUGH at 0.00 -1.48 20.00 scale 0.0264"), drawn);
        // The outline flag set on the live entity makes the icon line carry a black outline
        // colour.
        game.entities("home").get(0).setOutline(true);
        assertTrue(labels("frame").get(1).endsWith("outline #FF000000 at 0.00 -1.01 20.00 scale 0.0264"));
        // 300 blocks away the labels are beyond range and nothing is drawn.
        assertEquals(List.of(), labels("move 0 64 -300", "frame"));
        // A player who did not create the waypoint sees none of its labels.
        assertEquals(List.of(), labels("move 0 64 0", "login Alice", "frame"));
        // visible false hides the labels even from the waypoint's creator.
        assertEquals(List.of(), labels("login Player", "/svwaypoint edit home visible false", "frame"));
    }

    @Test
    void toastsStackFadeAndExpireAndAreDrawnOncePerFrameUnderAScreen() {
        // Two toasts stack upward 26 pixels apart (y 207, then 181). Each toast is drawn as a
        // border fill, a body fill, a shadow text one pixel down and right, then the text; the low
        // alphas show them fading in on the first frame.
        List<String> first = gui("toast Saved", "toast Second message", "frame");
        assertEquals(List.of(
                "gui fill at 167,207 size 142x22 color #10404040",
                "gui fill at 168,208 size 140x20 color #16202020",
                "gui text \"Saved\" at 179,215 size 30x9 scale 1.000 color #0C000000",
                "gui text \"Saved\" at 178,214 size 30x9 scale 1.000 color #19FFFFFF",
                "gui fill at 167,181 size 142x22 color #10404040",
                "gui fill at 168,182 size 140x20 color #16202020",
                "gui text \"Second message\" at 179,189 size 84x9 scale 1.000 color #0C000000",
                "gui text \"Second message\" at 178,188 size 84x9 scale 1.000 color #19FFFFFF"), first);
        // Frames 2 to 74, so the next frame is the 75th.
        for (int frame = 2; frame < 75; frame++) game.run("frame");
        // With a screen open the toasts are still drawn exactly once: 8 lines, 4 per toast.
        List<String> underScreen = gui("screen", "frame");
        assertEquals(8, underScreen.size());
        // The body alpha has grown from 0x16 on the first frame to 0x6E.
        assertEquals("gui fill at 168,208 size 140x20 color #6E202020", underScreen.get(1));
        // After frames 76 to 79 both toasts have expired, so the following frame draws nothing.
        for (int frame = 76; frame < 80; frame++) game.run("frame");
        assertEquals(List.of(), gui("frame"));
    }
}
