// Stand-in of the host (Minecraft 1.20.1): a plain replacement, not the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
