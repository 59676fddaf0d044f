// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** The client's player: follows the server player's level, position and rotation. */
public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_());
        this.serverPlayer = serverPlayer;
        this.f_108617_ = new ClientPacketListener(serverPlayer);
    }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    /**
     * The game updates these from input and packets, not by copying the server player.
     */
    public void follow(ClientLevel level) {
        setLevel(level);
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        setRot(serverPlayer.m_146908_(), serverPlayer.m_146909_());
    }
}
