// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** Starts the game stand-in with the mods loaded on a world folder (default run/world) and reads lines until input ends. */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(Path.of(args.length > 0 ? args[0] : "run/world"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                console.handle(line);
            } catch (Exception e) {
                System.out.println("Cannot run that line: " + e);
            }
        }
        console.stop();
    }
}
