/*
 * Exercises every /svwaypoint subcommand end to end through the test Game. Lines are typed into
 * the launcher console, and the replies are read back with last or run. The stored record, read
 * through WaypointManager, and the live entities are then checked against each other. Each test
 * gets a fresh world with one level-0 player. login switches the acting player and its level,
 * console runs as the server, legacy places an old-style waypoint entity, and restart reloads the
 * world from disk.
 */
package com.belbero.svwaypoint.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbero.svwaypoint.Game;
import com.belbero.svwaypoint.common.WaypointManager;
import com.belbero.svwaypoint.data.WaypointData;
import com.belbero.svwaypoint.entity.WaypointEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each /svwaypoint job typed into the launcher, as the player "Player" (level 0) unless it logs in as another. */
class WaypointCommandTest {
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() {
        game = new Game(world);
    }

    /**
     * Fails the test at once if no record with that id is stored.
     */
    private WaypointData record(String id) {
        return WaypointManager.get(game.server(), id).orElseThrow();
    }

    @Test
    void createStoresAPrivateWaypointAboveThePlayerWithOneEntity() {
        // create takes the id and then the name words, and places the waypoint at the player's
        // position.
        assertEquals("Created waypoint home", game.last("move 3 64 4", "/svwaypoint create Home Home Base"));
        // Stored 1.8 above the player's feet at 64; compared within 1e-9 because of floating-point
        // sums.
        assertEquals(65.8, record("home").y(), 1e-9);
        assertFalse(record("home").publicWaypoint());
        assertEquals(1, game.entities("home").size());
        assertEquals(4.0, game.entities("home").get(0).m_20189_());
        // A second create with a used id is refused.
        assertEquals("That waypoint id already exists.", game.last("/svwaypoint create home Again"));
        // A slash is outside the id characters, so the whole create is rejected.
        assertEquals("Invalid id. Use a-z, 0-9, _, ., :, -", game.last("/svwaypoint create bad/id Name"));
    }

    @Test
    void posStoresTheGivenPointAndDropsSurroundingQuotes() {
        // Surrounding quotes are dropped from the name. Coordinates are stored as given (the
        // entity keeps -20.5), but list prints them truncated toward zero: 10.5 → 10, -20.5 → -20.
        assertEquals("Created waypoint spawn", game.last("/svwaypoint pos spawn 10.5 70 -20.5 \"Spawn Point\""));
        assertEquals("spawn | Spawn Point | minecraft:overworld | 10 70 -20", game.last("/svwaypoint list"));
        assertEquals(-20.5, game.entities("spawn").get(0).m_20189_());
        // A non-number coordinate fails in argument parsing with the parser's own message.
        assertEquals("Invalid double 'up'", game.last("/svwaypoint pos x 1 up 3 Name"));
    }

    @Test
    void listShowsPublicOwnerlessAndOwnWaypointsToAPlayerAndAllToOpsAndTheConsole() {
        assertEquals("No waypoints.", game.last("/svwaypoint list"));
        // Four waypoints in total: the player's own, another player's private one, that player's
        // public one and an ownerless legacy one.
        game.run("/svwaypoint create mine Mine", "login Alice", "/svwaypoint create hers Hers", "/svwaypoint create shared Shared",
                "/svwaypoint edit shared public true", "legacy 1 70 1", "login Player");
        // Each list line starts with the id, so the first word is kept.
        List<String> ids = game.run("/svwaypoint list").stream().map(line -> line.split(" ")[0]).toList();
        assertEquals(3, ids.size());
        // The other player's private waypoint is left out, and the converted legacy waypoint comes
        // first.
        assertTrue(ids.contains("mine") && ids.contains("shared") && ids.get(0).startsWith("legacy_"));
        // A level-2 player and the console both see all four.
        assertEquals(4, game.run("login Op 2", "/svwaypoint list").size());
        assertEquals(4, game.run("console /svwaypoint list").size());
    }

    @Test
    void infoGivesTheSummaryAndHidesOtherPlayersPrivateWaypoints() {
        game.run("/svwaypoint pos home 1 2 3 Home", "/svwaypoint edit home item minecraft:diamond");
        // info joins the fields with " | ". An unset unicode prints as none, and colour and font
        // show their defaults.
        assertEquals("home | Home | minecraft:overworld | 1 2 3 | item=minecraft:diamond | unicode=none | color=#FFFFFF | font=minecraft:default", game.last("/svwaypoint info home"));
        // To another player a private waypoint reads as not found rather than forbidden.
        assertEquals("Waypoint not found.", game.last("login Alice", "/svwaypoint info home"));
    }

    @Test
    void tpNeedsLevelTwoAndMovesThePlayerIntoTheWaypointsDimension() {
        MinecraftServer server = game.server();
        ServerLevel nether = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether")));
        // The waypoint is made while the player is in the nether level, so it records that
        // dimension; the player then returns before the tp.
        game.run("login Op 2");
        game.player().m_8999_(nether, 0, 64, 0, 0, 0);
        game.run("/svwaypoint pos portal 8 40 8 Portal");
        game.player().m_8999_(server.m_129783_(), 0, 64, 0, 0, 0);
        // tp moves the player into the stored level and onto the stored y of 40.
        assertEquals("Teleported to portal", game.last("/svwaypoint tp portal"));
        assertEquals(nether, game.player().m_9236_());
        assertEquals(40.0, game.player().m_20186_());
        // Below level 2 the tp branch is not offered at all, so the dispatcher reports an unknown
        // command rather than a permission message.
        assertTrue(game.last("login Player", "/svwaypoint tp portal").startsWith("Unknown or incomplete command"));
    }

    @Test
    void editChangesTheRecordAndTheLiveEntityForEveryField() {
        game.run("/svwaypoint pos home 0 70 0 Home");
        // scale 10 and unicode_scale 0.1 are out of range and end up clamped, to 8.0 and 0.25.
        // Boolean fields also accept yes, on and 0, and unicode takes an escape that is decoded.
        String[] edits = {"name \"New\"", "color #FF8800", "visible true", "distance false", "public true", "font svwaypoint:waypoint_icons", "scale 10",
                "unicode_scale 0.1", "render_distance 64", "background yes", "through_walls on", "rotate_item 0", "item minecraft:compass", "unicode \\uE000"};
        for (String edit : edits) {
            assertEquals("Updated home " + edit.split(" ")[0], game.last("/svwaypoint edit home " + edit));
        }
        WaypointData data = record("home");
        WaypointEntity entity = game.entities("home").get(0);
        assertEquals("New", data.name().getString());
        assertEquals("New", entity.getWaypointName().getString());
        // Both the record and the entity are checked, so every edit must reach the live entity as
        // well.
        assertEquals(0xFF8800, entity.getColor());
        assertFalse(entity.shouldShowDistance());
        assertTrue(entity.isPublicWaypoint());
        assertEquals("svwaypoint:waypoint_icons", entity.getFontId());
        assertEquals(8.0F, entity.getTextScale());
        assertEquals(0.25F, entity.getIconScale());
        assertEquals(64.0F, entity.getMaxRenderDistance());
        assertTrue(entity.hasBackground() && entity.isSeeThrough() && !entity.shouldRotateItem());
        assertEquals("minecraft:compass", entity.getItemId());
        assertEquals("\uE000", data.icon());
        assertEquals("\uE000", entity.getIcon());

        // visible false removes the live entity but keeps the record, which the final colour check
        // still reads.
        assertEquals("Updated home visible", game.last("/svwaypoint edit home visible false"));
        assertEquals(0, game.entities("home").size());
        assertEquals("Invalid color.", game.last("/svwaypoint edit home color #GG0000"));
        assertEquals("Unknown field. Use tab after /svwaypoint edit <id>.", game.last("/svwaypoint edit home size 2"));
        assertEquals("Item not found.", game.last("/svwaypoint edit home item minecraft:stone"));
        assertEquals("Unicode must be exactly one character. Example: \\uE000", game.last("/svwaypoint edit home unicode ab"));
        // Another player's edit is refused, and the stored colour stays as it was.
        assertEquals("No permission for that waypoint.", game.last("login Alice", "/svwaypoint edit home color #000000"));
        assertEquals(0xFF8800, record("home").color());
    }

    @Test
    void removeDropsTheRecordAndItsEntity() {
        game.run("/svwaypoint create home Home");
        // Permission is checked before anything is removed.
        assertEquals("No permission for that waypoint.", game.last("login Alice", "/svwaypoint remove home"));
        assertEquals("Waypoint not found.", game.last("/svwaypoint remove nothing"));
        assertEquals("Removed waypoint home", game.last("login Player", "/svwaypoint remove home"));
        // Removal clears both the stored record and the live entity.
        assertTrue(WaypointManager.get(game.server(), "home").isEmpty());
        assertEquals(0, game.entities("home").size());
    }

    @Test
    void tabCompletesVisibleIdsFieldsAndValues() {
        game.run("/svwaypoint create home Home", "/svwaypoint create hill Hill", "login Alice", "/svwaypoint create hut Hut", "login Player");
        // Only ids the player may see and that start with h are offered; the other player's hut is
        // left out.
        assertEquals("hill home", game.last("tab /svwaypoint edit h"));
        assertEquals("name unicode item color visible distance public font scale unicode_scale render_distance background through_walls rotate_item", game.last("tab /svwaypoint edit home "));
        // Field names are filtered by the typed prefix, keeping the order of the full list above.
        assertEquals("render_distance rotate_item", game.last("tab /svwaypoint edit home r"));
        assertEquals("true false", game.last("tab /svwaypoint edit home public "));
        String items = game.last("tab /svwaypoint edit home item ");
        assertTrue(items.contains("minecraft:diamond") && !items.contains("minecraft:air"));
        // Free-text fields such as name give no suggestions, so the joined line is empty.
        assertEquals("", game.last("tab /svwaypoint edit home name "));
    }

    @Test
    void tempPlacesAPrivateWaypointWhereThePlayerLooksForItsDuration() {
        // Looking straight down (pitch 90) from y 70, the temporary waypoint lands below the
        // player at y 64.2.
        assertEquals("Temporary waypoint created.", game.last("move 0 70 0 0 90", "/svwaypoint temp"));
        // At this point the temporary waypoint is the level's only entity.
        WaypointEntity temp = (WaypointEntity) game.server().m_129783_().m_8583_().get(0);
        assertEquals("temp Player", temp.getWaypointName().getString());
        assertEquals(64.2, temp.m_20186_(), 1e-6);
        assertFalse(temp.isPublicWaypoint());
        // temp stores no record; the waypoint exists only as an entity.
        assertTrue(WaypointManager.list(game.server()).isEmpty());
        // With the default duration of 200 ticks, it survives tick 199 and is gone on tick 200.
        game.run("tick 199");
        assertFalse(temp.isRemoved());
        game.run("tick 1");
        assertTrue(temp.isRemoved());
        // After expiry there is nothing stored and nothing live.
        assertEquals("saved=0, runtime=0", game.last("console /svwaypoint debug"));

        // Looking level (pitch 0) from z 0, the waypoint is placed 80 blocks ahead, at z 80.
        game.run("move 0 70 0 0 0", "/svwaypoint temp");
        WaypointEntity far = (WaypointEntity) game.server().m_129783_().m_8583_().get(0);
        assertEquals(80.0, far.m_20189_(), 1e-6);
    }

    @Test
    void reloadRespawnsAMissingEntityAndDropsADuplicate() {
        game.run("/svwaypoint create home Home", "/svwaypoint create hill Hill");
        game.entities("home").get(0).m_146870_();
        // A second entity built from the same record gives hill two live copies.
        WaypointEntity duplicate = new WaypointEntity(game.entities("hill").get(0).getType(), game.server().m_129783_());
        duplicate.applyData(record("hill"));
        game.server().m_129783_().m_7967_(duplicate);
        assertEquals(2, game.entities("hill").size());
        // reload leaves exactly one entity per stored record: home's is spawned again and the
        // extra hill is dropped.
        assertEquals("SVWaypoint reloaded.", game.last("/svwaypoint reload"));
        assertEquals(1, game.entities("home").size());
        assertEquals(1, game.entities("hill").size());
    }

    @Test
    void debugCountsSavedAndRuntimeWaypointsForLevelTwo() {
        game.run("/svwaypoint create home Home", "/svwaypoint temp");
        // debug needs level 2, so a level-0 player gets the unknown-command reply.
        assertTrue(game.last("/svwaypoint debug").startsWith("Unknown or incomplete command"));
        // saved counts stored records (only home); runtime counts live waypoint entities, home's
        // plus the temporary one.
        assertEquals("saved=1, runtime=2", game.last("login Op 2", "/svwaypoint debug"));
    }

    @Test
    void waypointsSurviveARestartWithOneEntityEach() {
        game.run("/svwaypoint create home Home", "/svwaypoint pos spawn 1 2 3 Spawn", "/svwaypoint edit spawn color #123456", "/svwaypoint temp");
        List<String> before = game.run("/svwaypoint list");
        UUID saved = game.entities("home").get(0).m_20148_();
        assertEquals(before, game.run("restart", "/svwaypoint list"));
        assertEquals(0x123456, record("spawn").color());
        // Two records and only their two entities remain; the temporary waypoint made before the
        // restart is not among them.
        assertEquals("saved=2, runtime=2", game.last("console /svwaypoint debug"));
        // The single home entity has the same UUID as before, so the loaded world reuses the saved
        // entity instead of adding another.
        assertEquals(List.of(saved), game.entities("home").stream().map(WaypointEntity::m_20148_).toList());
    }

    @Test
    void aLegacyEntityBecomesAStoredWaypointWithANewEntity() {
        // The second legacy entity carries an owner name; the first has none.
        game.run("legacy 5 70 5", "legacy 6 70 6 Alice");
        List<WaypointData> stored = List.copyOf(WaypointManager.list(game.server()));
        assertEquals(2, stored.size());
        for (WaypointData data : stored) {
            // Converted ids are legacy_ followed by 8 lowercase hex digits.
            assertTrue(data.id().matches("legacy_[0-9a-f]{8}"));
            assertEquals(1, game.entities(data.id()).size());
        }
        // Only the two new entities remain, so the legacy entities have been replaced.
        assertEquals(2, game.server().m_129783_().m_8583_().size());
        WaypointData ownerless = stored.stream().filter(data -> data.x() == 5).findFirst().orElseThrow();
        // The ownerless one becomes public; the current player can list only it, not the owned
        // one.
        assertTrue(ownerless.publicWaypoint());
        assertEquals(1, game.run("/svwaypoint list").size());
    }

    @Test
    void theConfigFileIsWrittenAndItsEditsApplyAfterARestart() throws Exception {
        Path file = world.resolve("serverconfig/svwaypoint-server.toml");
        String defaults = Files.readString(file);
        // The defaults file is written on first start, with a comment line above each value.
        assertTrue(defaults.contains("maxWaypoints = 256") && defaults.contains("#Maximum number of persistent waypoints stored per world."));
        // Caps stored waypoints at 1 and sets a green default colour, a 20-tick temp duration and
        // a tp level of 9.
        Files.writeString(file, defaults.replace("maxWaypoints = 256", "maxWaypoints = 1").replace("defaultColor = \"#FFFFFF\"", "defaultColor = \"#00FF00\"")
                .replace("tempWaypointDuration = 200", "tempWaypointDuration = 20").replace("teleportPermissionLevel = 2", "teleportPermissionLevel = 9"));
        // The restart makes the server read the edited file.
        game.run("restart", "/svwaypoint create home Home");
        assertEquals(0x00FF00, record("home").color());
        assertEquals("Waypoint limit reached.", game.last("/svwaypoint create hill Hill"));
        // temp still works at the limit because temporary waypoints are not stored.
        assertEquals("Temporary waypoint created.", game.last("/svwaypoint temp"));
        // After 20 ticks the temporary waypoint has expired, leaving one live entity.
        assertEquals("saved=1, runtime=1", game.last("tick 20", "console /svwaypoint debug"));
        assertTrue(game.last("login Op 2", "/svwaypoint tp home").startsWith("Teleported"));

        // Raising commandPermissionLevel to 1 hides the whole command from a level-0 player after
        // the next restart.
        Files.writeString(file, Files.readString(file).replace("commandPermissionLevel = 0", "commandPermissionLevel = 1"));
        assertTrue(game.last("restart", "login Player", "/svwaypoint create hill Hill").startsWith("Unknown or incomplete command"));
    }
}
