/*
 * Keeps the persistent waypoint records in WaypointSavedData matched with live WaypointEntity
 * instances in the server levels. Create, update, migrate and respawn all go through syncEntity,
 * which reuses, refreshes or replaces the entity for an id, and remove goes through
 * removeRuntimeEntity. RUNTIME_ENTITIES is static state shared by every call and is rebuilt from
 * the levels by respawnAll. Transient waypoints bypass both the saved data and the cache. canView
 * and canModify decide access from the record's owner, its public flag and the player's
 * m_20310_(2) check.
 */
package com.belbero.svwaypoint.common;

import com.belbero.svwaypoint.config.SVWaypointConfig;
import com.belbero.svwaypoint.data.WaypointData;
import com.belbero.svwaypoint.data.WaypointSavedData;
import com.belbero.svwaypoint.entity.WaypointEntity;
import com.belbero.svwaypoint.registry.ModEntities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class WaypointManager {
    /**
     * Outcomes of createPersistent, tested in this order: id format, then duplicate id, then the
     * stored-count limit.
     */
    public enum CreateResult {
        CREATED,
        INVALID_ID,
        ALREADY_EXISTS,
        LIMIT_REACHED
    }

    /**
     * Allows lowercase letters, digits, '_', '.', ':' and '-', 1 to 64 characters; isValidId
     * matches it against the normalized id, not the raw input.
     */
    private static final Pattern VALID_ID = Pattern.compile("[a-z0-9_.:-]{1,64}");
    /**
     * Maps a normalized waypoint id to the dimension and UUID of its spawned entity. It is never
     * saved, so entries can go stale; findRuntimeEntity and removeRuntimeEntity drop an entry
     * whose entity no longer matches.
     */
    private static final Map<String, RuntimeRef> RUNTIME_ENTITIES = new HashMap<>();

    private WaypointManager() {
    }

    public static String normalizeId(String raw) {
        return WaypointSavedData.normalizeId(raw);
    }

    public static boolean isValidId(String id) {
        return VALID_ID.matcher(normalizeId(id)).matches();
    }

    public static Collection<WaypointData> list(MinecraftServer server) {
        // Sorts a new list so the saved data's own collection is left untouched; ordering is
        // natural String order of the ids.
        ArrayList<WaypointData> result = new ArrayList<>(WaypointSavedData.get(server).all());
        result.sort(Comparator.comparing(WaypointData::id));
        return result;
    }

    public static Collection<WaypointData> listVisibleTo(MinecraftServer server, ServerPlayer player) {
        ArrayList<WaypointData> result = new ArrayList<>();
        for (WaypointData data : WaypointSavedData.get(server).all()) {
            if (canView(player, data)) {
                result.add(data);
            }
        }
        result.sort(Comparator.comparing(WaypointData::id));
        return result;
    }

    public static Optional<WaypointData> get(MinecraftServer server, String id) {
        return WaypointSavedData.get(server).get(normalizeId(id));
    }

    /**
     * Checks run in a fixed order, so a malformed id reports INVALID_ID even when the limit is
     * reached. The limit counts every stored record, not only the creator's: with maxWaypoints 256
     * and 256 records stored, the next create returns LIMIT_REACHED.
     */
    public static CreateResult createPersistent(ServerPlayer creator, String rawId, Component name, double x, double y, double z) {
        MinecraftServer server = creator.f_8924_;
        String id = normalizeId(rawId);
        if (!isValidId(id)) {
            return CreateResult.INVALID_ID;
        }
        WaypointSavedData saved = WaypointSavedData.get(server);
        if (saved.contains(id)) {
            return CreateResult.ALREADY_EXISTS;
        }
        if (saved.size() >= SVWaypointConfig.SERVER.maxWaypoints.get()) {
            return CreateResult.LIMIT_REACHED;
        }
        WaypointData data = WaypointData.defaults(
                id,
                name,
                x,
                y,
                z,
                creator.m_9236_().m_46472_(),
                creator.m_20148_(),
                true
        );
        // New waypoints start non-public, so per canView they are seen only by their owner or a
        // player passing m_20310_(2).
        data.setPublicWaypoint(false);
        saved.put(data);
        syncEntity(server, data);
        return CreateResult.CREATED;
    }

    public static boolean remove(MinecraftServer server, String rawId) {
        String id = normalizeId(rawId);
        // The tracked entity is removed even when no record existed; the return value reflects
        // only whether a record was removed.
        Optional<WaypointData> removed = WaypointSavedData.get(server).remove(id);
        removeRuntimeEntity(server, id);
        return removed.isPresent();
    }

    public static boolean update(MinecraftServer server, String rawId, Consumer<WaypointData> updater) {
        Optional<WaypointData> optional = get(server, rawId);
        if (optional.isEmpty()) {
            return false;
        }
        WaypointData data = optional.get();
        // The updater is applied to the WaypointData returned by get, and that same object is then
        // passed to syncEntity, so a changed dimension or visibility is reflected in the live
        // entity.
        updater.accept(data);
        WaypointSavedData.get(server).m_77762_();
        syncEntity(server, data);
        return true;
    }

    public static void spawnTransient(ServerPlayer owner, Vec3 position, Component name, int lifetimeTicks) {
        // The id is "temp_" plus the 32 hex digits of a random UUID. The record is never stored or
        // cached, so remove, update and respawnAll do not track it, and its end is left to
        // setLifetime.
        WaypointData data = WaypointData.defaults(
                "temp_" + UUID.randomUUID().toString().replace("-", ""),
                name,
                position.f_82479_,
                position.f_82480_,
                position.f_82481_,
                owner.m_9236_().m_46472_(),
                owner.m_20148_(),
                false
        );
        data.setPublicWaypoint(false);
        WaypointEntity entity = new WaypointEntity(ModEntities.WAYPOINT_ENTITY.get(), owner.m_284548_());
        entity.applyData(data);
        entity.setLifetime(lifetimeTicks);
        owner.m_284548_().m_7967_(entity);
    }

    public static void respawnAll(MinecraftServer server) {
        // The cache is rebuilt first so that syncEntity finds the entities already present in the
        // levels and refreshes them instead of spawning duplicates.
        rebuildRuntimeCache(server);
        for (WaypointData data : WaypointSavedData.get(server).all()) {
            syncEntity(server, data);
        }
    }

    public static void clearRuntimeCache() {
        RUNTIME_ENTITIES.clear();
    }

    /**
     * Counts every WaypointEntity in every level, including transient and untracked ones, so it
     * can exceed the number of saved records.
     */
    public static int countRuntimeEntities(MinecraftServer server) {
        int count = 0;
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof WaypointEntity) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean canView(ServerPlayer player, WaypointData data) {
        return data.publicWaypoint()
                || data.owner().isEmpty()
                || data.owner().filter(player.m_20148_()::equals).isPresent()
                || player.m_20310_(2);
    }

    public static boolean canModify(ServerPlayer player, WaypointData data) {
        // Unlike canView, an ownerless record does not pass here; only the owner or a player
        // passing m_20310_(2) may modify it.
        return data.owner().filter(player.m_20148_()::equals).isPresent()
                || player.m_20310_(2);
    }

    /**
     * Only entities with a blank waypoint id are migrated. The new id is "legacy_" plus the first
     * 8 characters of the entity UUID in lowercase; on a collision a suffix counts up from 2, e.g.
     * legacy_1a2b3c4d, then legacy_1a2b3c4d_2. Ownerless legacy entities become public. The old
     * entity then gets m_146870_, and syncEntity spawns its replacement.
     */
    public static boolean migrateLegacyEntity(WaypointEntity entity) {
        if (entity.m_9236_().m_5776_() || !entity.getWaypointId().isBlank()) {
            return false;
        }
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        MinecraftServer server = level.m_7654_();
        String base = "legacy_" + entity.m_20148_().toString().substring(0, 8).toLowerCase(Locale.ROOT);
        String id = base;
        int suffix = 2;
        WaypointSavedData saved = WaypointSavedData.get(server);
        while (saved.contains(id)) {
            id = base + "_" + suffix++;
        }
        WaypointData data = WaypointData.defaults(
                id,
                entity.getWaypointName(),
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                level.m_46472_(),
                entity.getOwner().orElse(null),
                true
        );
        data.setPublicWaypoint(entity.getOwner().isEmpty());
        saved.put(data);
        entity.m_146870_();
        syncEntity(server, data);
        return true;
    }

    /**
     * If the record is not visible, or its dimension has no loaded level, any tracked entity is
     * removed. A tracked entity in the same dimension is refreshed in place. Otherwise the old
     * entity is removed and a new one is spawned, and it is cached only when m_7967_ returns true.
     */
    private static void syncEntity(MinecraftServer server, WaypointData data) {
        String id = normalizeId(data.id());
        if (!data.visible()) {
            removeRuntimeEntity(server, id);
            return;
        }
        ServerLevel level = server.m_129880_(data.dimension());
        if (level == null) {
            removeRuntimeEntity(server, id);
            return;
        }
        Optional<WaypointEntity> existing = findRuntimeEntity(server, id);
        WaypointEntity entity = existing.orElse(null);
        // A tracked entity in a different dimension is not moved; it falls through to removal and
        // a fresh spawn in the record's level.
        if (entity != null && entity.m_9236_().m_46472_().equals(data.dimension())) {
            entity.applyData(data);
            RUNTIME_ENTITIES.put(id, new RuntimeRef(data.dimension(), entity.m_20148_()));
            return;
        }
        removeRuntimeEntity(server, id);
        entity = new WaypointEntity(ModEntities.WAYPOINT_ENTITY.get(), level);
        entity.applyData(data);
        if (level.m_7967_(entity)) {
            RUNTIME_ENTITIES.put(id, new RuntimeRef(data.dimension(), entity.m_20148_()));
        }
    }

    /**
     * A cache hit counts only if the level exists, an entity with the stored UUID is found, and
     * that entity is a WaypointEntity whose normalized id still equals the key. Any other hit is
     * evicted and empty is returned.
     */
    private static Optional<WaypointEntity> findRuntimeEntity(MinecraftServer server, String id) {
        String normalized = normalizeId(id);
        RuntimeRef ref = RUNTIME_ENTITIES.get(normalized);
        if (ref != null) {
            ServerLevel level = server.m_129880_(ref.dimension);
            Entity entity = level == null ? null : level.m_8791_(ref.uuid);
            if (entity instanceof WaypointEntity waypoint && normalizeId(waypoint.getWaypointId()).equals(normalized)) {
                return Optional.of(waypoint);
            }
            RUNTIME_ENTITIES.remove(normalized);
        }
        return Optional.empty();
    }

    private static void removeRuntimeEntity(MinecraftServer server, String rawId) {
        String id = normalizeId(rawId);
        // The entry is removed before the lookup, so the cache is cleared even when the level or
        // entity can no longer be found.
        RuntimeRef ref = RUNTIME_ENTITIES.remove(id);
        if (ref == null) {
            return;
        }
        ServerLevel level = server.m_129880_(ref.dimension);
        Entity entity = level == null ? null : level.m_8791_(ref.uuid);
        // The entity is touched only if it still carries this id, so a stale entry cannot act on
        // another waypoint's entity.
        if (entity instanceof WaypointEntity waypoint && normalizeId(waypoint.getWaypointId()).equals(id)) {
            waypoint.m_146870_();
        }
    }

    /**
     * Blank-id entities are skipped and left for legacy migration. When two entities share an id,
     * the first one seen in level iteration order is kept, and each later one gets m_146870_.
     */
    private static void rebuildRuntimeCache(MinecraftServer server) {
        RUNTIME_ENTITIES.clear();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof WaypointEntity waypoint) {
                    String id = normalizeId(waypoint.getWaypointId());
                    if (!id.isBlank()) {
                        RuntimeRef old = RUNTIME_ENTITIES.putIfAbsent(id, new RuntimeRef(level.m_46472_(), waypoint.m_20148_()));
                        if (old != null) {
                            waypoint.m_146870_();
                        }
                    }
                }
            }
        }
    }

    /**
     * Immutable pair of dimension and entity UUID used to find a cached entity again across
     * levels.
     */
    private static final class RuntimeRef {
        private final ResourceKey<Level> dimension;
        private final UUID uuid;

        private RuntimeRef(ResourceKey<Level> dimension, UUID uuid) {
            this.dimension = dimension;
            this.uuid = uuid;
        }
    }
}
