// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Saved data by name, kept in <world>/data/<name>.dat (a Java-serialised CompoundTag). */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag tag = readTag(name);
            data = tag == null ? create.get() : load.apply(tag);
            cache.put(name, data);
        }
        return data;
    }

    /** Writes each saved data that changed since it was read. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                writeTag(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }

    /** A tag kept beside the saved data under that name, such as the level's entities; null if there is none. */
    public CompoundTag readTag(String name) { return read(folder.resolve(name + ".dat")); }

    public void writeTag(String name, CompoundTag tag) { write(folder.resolve(name + ".dat"), tag); }

    private static CompoundTag read(Path file) {
        if (!Files.exists(file)) return null;
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static void write(Path file, CompoundTag tag) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(tag);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
