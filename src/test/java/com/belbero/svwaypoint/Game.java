/*
 * Runs the launcher console against a temporary world folder and captures its output. The
 * console's print sink appends to one shared buffer, out. run clears that buffer, feeds the lines
 * in order and returns a snapshot of what they printed. last and entities build on run and on the
 * console's server, so tests can check both replies and live world state.
 */
package com.belbero.svwaypoint;

import com.belbero.svwaypoint.entity.WaypointEntity;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Console;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Drives the launcher's console on a world folder and collects what it prints. */
public final class Game {
    private final Console console;
    private final List<String> out = new ArrayList<>();

    public Game(Path world) {
        console = new Console(world, out::add);
    }

    public MinecraftServer server() {
        return console.server();
    }

    public ServerPlayer player() {
        return console.player();
    }

    /** Runs the lines and gives what they printed. */
    public List<String> run(String... lines) {
        out.clear();
        for (String line : lines) {
            try {
                console.handle(line);
            } catch (Exception e) {
                // The typed line becomes the failure message, so a broken test names its input;
                // the remaining lines are not run.
                throw new AssertionError(line, e);
            }
        }
        // An unmodifiable copy, so the next run's clear does not empty lists a test is still
        // holding.
        return List.copyOf(out);
    }

    public String last(String... lines) {
        List<String> printed = run(lines);
        return printed.isEmpty() ? null : printed.get(printed.size() - 1);
    }

    /** The live waypoint entities of the overworld carrying that id. */
    public List<WaypointEntity> entities(String id) {
        List<WaypointEntity> found = new ArrayList<>();
        for (Entity entity : console.server().m_129783_().m_8583_()) {
            if (entity instanceof WaypointEntity waypoint && waypoint.getWaypointId().equals(id)) found.add(waypoint);
        }
        return found;
    }
}
