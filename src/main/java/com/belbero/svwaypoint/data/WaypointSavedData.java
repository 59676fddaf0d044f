/*
 * Keeps every waypoint of a server in one SavedData object, keyed by a trimmed, lower-case id. The
 * object is stored under DATA_NAME and reached through get(server). Changes made through put or
 * remove call m_77762_ so the data is written out. Saving writes a list sorted by id.
 */
package com.belbero.svwaypoint.data;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class WaypointSavedData extends SavedData {
    private static final String DATA_NAME = "svwaypoint_waypoints";
    private final Map<String, WaypointData> waypoints = new HashMap<>();

    public static WaypointSavedData get(MinecraftServer server) {
        // Looks up DATA_NAME in the storage reached from the server. load is passed as the reader
        // and the no-argument constructor as the factory.
        return server.m_129783_().m_8895_().m_164861_(WaypointSavedData::load, WaypointSavedData::new, DATA_NAME);
    }

    private static WaypointSavedData load(CompoundTag tag) {
        WaypointSavedData data = new WaypointSavedData();
        // 10 is the NBT compound tag type
        ListTag list = tag.m_128437_("Waypoints", 10);
        for (Tag value : list) {
            WaypointData waypoint = WaypointData.load((CompoundTag) value);
            // Entries with a blank id are skipped. When two ids normalize alike, the one later in
            // the list replaces the earlier one.
            if (!waypoint.id().isBlank()) {
                data.waypoints.put(normalizeId(waypoint.id()), waypoint);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Sorting by raw id makes the list order stable between saves, even though HashMap order
        // is not.
        waypoints.values().stream()
                .sorted(Comparator.comparing(WaypointData::id))
                .map(WaypointData::save)
                .forEach(list::add);
        tag.m_128365_("Waypoints", list);
        return tag;
    }

    public Collection<WaypointData> all() {
        // Returns the map's live values view, so edits to a waypoint found here do not call
        // m_77762_ by themselves.
        return waypoints.values();
    }

    public Optional<WaypointData> get(String id) {
        return Optional.ofNullable(waypoints.get(normalizeId(id)));
    }

    public boolean contains(String id) {
        return waypoints.containsKey(normalizeId(id));
    }

    public void put(WaypointData waypoint) {
        waypoints.put(normalizeId(waypoint.id()), waypoint);
        m_77762_();
    }

    public Optional<WaypointData> remove(String id) {
        WaypointData removed = waypoints.remove(normalizeId(id));
        if (removed != null) {
            m_77762_();
        }
        return Optional.ofNullable(removed);
    }

    public int size() {
        return waypoints.size();
    }

    public static String normalizeId(String id) {
        // Lookup, put and remove all go through this method, so " Home " and "home" reach the same
        // entry; null becomes "".
        return id == null ? "" : id.trim().toLowerCase(Locale.ROOT);
    }
}
