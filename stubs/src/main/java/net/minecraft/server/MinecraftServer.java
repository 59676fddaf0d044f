// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/** The integrated server: three levels on a world folder, its players and its commands. */
public class MinecraftServer {
    private final Path worldDir;
    private final Consumer<String> output;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldDir, Consumer<String> output) {
        this.worldDir = worldDir;
        this.output = output;
    }

    /** Loads the server config and the levels with their entities, then posts Forge's start events in order. */
    public void start() {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
            // Nether and End data go under dimensions/minecraft/<name> here, while the game keeps
            // them in DIM-1 and DIM1.
            Path data = key.equals(Level.f_46428_) ? worldDir.resolve("data") : worldDir.resolve("dimensions/minecraft/" + name + "/data");
            levels.put(key, new ServerLevel(this, key, new DimensionDataStorage(data)));
        }
        levels.values().forEach(ServerLevel::loadEntities);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Posts ServerStoppingEvent, then saves every level's entities and saved data. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        levels.values().forEach(level -> {
            // Saves only entities and saved data, while the game also saves chunks and player
            // files.
            level.saveEntities();
            level.m_8895_().save();
        });
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    public void tick() {
        levels.values().forEach(ServerLevel::tick);
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public Consumer<String> output() { return output; }

    /** Joins a player (offline-mode UUID from the name) in the overworld at 0 64 0, or gives the one already in, at that level. */
    public ServerPlayer addPlayer(String name, int permissionLevel) {
        ServerPlayer player = players.computeIfAbsent(name, n -> {
            ServerPlayer joined = new ServerPlayer(this, m_129783_(), new GameProfile(offlineUUID(n), n), permissionLevel);
            // A fixed spot, while the game places a new player at the world spawn.
            joined.m_6034_(0.0D, 64.0D, 0.0D);
            return joined;
        });
        player.setPermissionLevel(permissionLevel);
        return player;
    }

    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, output);
    }

    /** Runs a typed command line; a syntax error or a crash is reported to the source. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            // Sends getMessage, position included, as one line, while the game sends the raw
            // message, then the marked input on a second line.
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    public List<String> suggest(CommandSourceStack source, String partial) throws CommandSyntaxException {
        return dispatcher.suggest(partial.startsWith("/") ? partial.substring(1) : partial, source);
    }
}
