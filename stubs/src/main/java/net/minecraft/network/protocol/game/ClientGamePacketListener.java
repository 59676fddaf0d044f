// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
