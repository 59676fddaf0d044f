// Stand-in of the host (Forge for Minecraft 1.20.1): a plain replacement, not Forge.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    /** The packet that spawns the entity on a client: its type and id. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.getType(), entity.m_19879_());
    }

    public record SpawnEntity(Object type, int id) implements Packet<ClientGamePacketListener> {
    }
}
