// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.f_8924_ = server;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // Only sets level, position and rotation, while the game also sends the move to the
        // client.
        setLevel(level);
        m_6034_(x, y, z);
        setRot(yRot, xRot);
    }

    @Override
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(f_8924_, this, permissionLevel, f_8924_.output());
    }
}
