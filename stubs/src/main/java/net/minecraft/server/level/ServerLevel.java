// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.server.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A level of the server: its entities, ticked each server tick and kept in its save, and its saved data. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public MinecraftServer m_7654_() { return server; }

    public List<Entity> m_8583_() {
        return entities.values().stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public Entity m_8791_(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    /** Posts EntityJoinLevelEvent, then adds the entity unless a handler removed it or its UUID is taken. */
    public boolean m_7967_(Entity entity) {
        if (m_8791_(entity.m_20148_()) != null) return false;
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        if (entity.isRemoved()) return false;
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    /** Adds back the entities of the last world save, as loading the level's chunks does. */
    public void loadEntities() {
        CompoundTag tag = dataStorage.readTag("entities");
        if (tag == null) return;
        for (Tag entity : tag.m_128437_("Entities", 10)) m_7967_(Entity.load((CompoundTag) entity, this));
    }

    /** Keeps each entity whose m_142391_ is true in the world save, as saving the level's chunks does. */
    public void saveEntities() {
        ListTag list = new ListTag();
        m_8583_().stream().filter(Entity::m_142391_).map(Entity::save).forEach(list::add);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Entities", list);
        dataStorage.writeTag("entities", tag);
    }

    public void tick() {
        for (Entity entity : m_8583_()) {
            entity.m_8119_();
        }
        entities.values().removeIf(Entity::isRemoved);
    }
}
