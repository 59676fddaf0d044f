// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/** The connection to the integrated server, as one player. */
public class ClientPacketListener {
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }

    /** Runs the command (without its slash) on the server as the player; replies are printed. */
    public void m_246623_(String command) {
        player.f_8924_.runCommand(player.createCommandSourceStack(), command);
    }
}
