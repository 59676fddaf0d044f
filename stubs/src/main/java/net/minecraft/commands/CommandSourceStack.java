// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** Who runs a command: a player, or the server console (no entity, level 4). Messages go to its output. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, Consumer<String> output) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public Entity m_81373_() { return entity; }

    public MinecraftServer m_81377_() { return server; }

    /**
     * The broadcast flag is ignored here; in the game, true also informs other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { output.accept(message.get().getString()); }

    /**
     * Sent as plain text, while the game shows failure messages in red.
     */
    public void m_81352_(Component message) { output.accept(message.getString()); }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
}
