/*
 * One end-to-end start of the game checking that everything the mod's constructor and its client
 * subscriber register has reached the game: entity type, command tree, renderer, both key mappings
 * and the server config.
 */
package com.belbero.svwaypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbero.svwaypoint.client.Keybinds;
import com.belbero.svwaypoint.client.render.WaypointRenderer;
import com.belbero.svwaypoint.config.SVWaypointConfig;
import com.belbero.svwaypoint.registry.ModEntities;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    @Test
    void theLoaderStartsTheModWithItsEntityCommandRendererKeysAndConfig(@TempDir Path world) {
        Game game = new Game(world);
        // A lookup by the mod's id must give the very instance the deferred holder resolves,
        // showing the entity register was attached to the mod bus.
        assertEquals(ModEntities.WAYPOINT_ENTITY.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("svwaypoint:waypoint")));
        // This reply on a fresh world shows the command tree was registered and runs.
        assertEquals("No waypoints.", game.last("/svwaypoint list"));
        Minecraft minecraft = Minecraft.m_91087_();
        assertInstanceOf(WaypointRenderer.class, minecraft.renderers().get(ModEntities.WAYPOINT_ENTITY.get()));
        assertTrue(minecraft.keyMappings().contains(Keybinds.WAYPOINT_TEMP));
        assertTrue(minecraft.keyMappings().contains(Keybinds.TOGGLE_HUD));
        // Compared by identity, so only the mod's own spec object counts, not some other server
        // config.
        assertTrue(ConfigTracker.INSTANCE.configs(ModConfig.Type.SERVER).stream().anyMatch(config -> config.getSpec() == SVWaypointConfig.SERVER_SPEC));
    }
}
