// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.function.Predicate;

/** The client's view of a level: the integrated server level's own entities. */
public class ClientLevel extends Level {
    private final ServerLevel shown;

    public ClientLevel(ServerLevel shown) {
        super(shown.m_46472_(), true);
        this.shown = shown;
    }

    public ServerLevel shown() { return shown; }

    public List<Entity> entitiesForRendering() { return shown.m_8583_(); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return shown.m_8583_().stream().filter(e -> e != except && box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_()) && predicate.test(e)).toList();
    }
}
