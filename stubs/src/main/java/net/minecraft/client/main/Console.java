// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.main;

import com.belbero.svwaypoint.client.NotificationHud;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModLoader;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/** The launcher's typed lines: the game with the mods loaded, an integrated server on a world folder and its players. */
public class Console {
    private final Path world;
    private final Consumer<String> output;
    private final Minecraft minecraft;
    private final Map<String, Integer> logins = new LinkedHashMap<>();
    private MinecraftServer server;
    private ServerPlayer player;

    public Console(Path world, Consumer<String> output) {
        this.world = world;
        this.output = output;
        ModLoader.loadMods();
        this.minecraft = new Minecraft(output);
        logins.put("Player", 0);
        start();
    }

    private void start() {
        server = new MinecraftServer(world, output);
        server.start();
        String current = player == null ? "Player" : player.m_36316_().getName();
        logins.forEach(server::addPlayer);
        login(current, logins.get(current));
    }

    private void login(String name, int level) {
        player = server.addPlayer(name, level);
        logins.put(name, level);
        minecraft.follow(player);
    }

    public MinecraftServer server() { return server; }

    public ServerPlayer player() { return player; }

    public void stop() {
        server.stop();
    }

    public void handle(String line) throws CommandSyntaxException {
        String text = line.trim();
        String[] words = text.split(" +");
        String rest = text.contains(" ") ? text.substring(text.indexOf(' ') + 1) : "";
        switch (line.startsWith("/") ? "/" : words[0].toLowerCase(Locale.ROOT)) {
            case "" -> { }
            case "/" -> server.runCommand(player.createCommandSourceStack(), line);
            case "console" -> server.runCommand(server.createCommandSourceStack(), rest);
            case "login" -> login(words[1], words.length > 2 ? Integer.parseInt(words[2]) : logins.getOrDefault(words[1], 0));
            case "move" -> {
                player.m_6034_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                if (words.length > 5) player.setRot(Float.parseFloat(words[4]), Float.parseFloat(words[5]));
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
            }
            case "tab" -> output.accept(String.join(" ", server.suggest(player.createCommandSourceStack(), line.substring(line.indexOf("tab") + 4))));
            case "restart" -> {
                server.stop();
                start();
            }
            case "legacy" -> {
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("id", "svwaypoint:waypoint");
                tag.m_128347_("PosX", Double.parseDouble(words[1]));
                tag.m_128347_("PosY", Double.parseDouble(words[2]));
                tag.m_128347_("PosZ", Double.parseDouble(words[3]));
                if (words.length > 4) tag.m_128362_("Owner", MinecraftServer.offlineUUID(words[4]));
                ServerLevel overworld = server.m_129783_();
                overworld.m_7967_(Entity.load(tag, overworld));
            }
            case "key" -> minecraft.pressKey(Character.toUpperCase(words[1].charAt(0)));
            case "frame" -> minecraft.renderFrame();
            case "screen" -> {
                minecraft.toggleScreen();
                output.accept(minecraft.f_91080_ == null ? "Screen closed." : "Screen open.");
            }
            case "toast" -> NotificationHud.push(rest);
            default -> output.accept("Unknown line. Lines: /COMMAND, console COMMAND, login NAME [LEVEL], move X Y Z [YAW PITCH], tick [N], tab PARTIAL, restart, legacy X Y Z [OWNER], key LETTER, frame, screen, toast TEXT");
        }
    }
}
