// Stand-in of the host (Minecraft 1.20.1): a plain replacement, not the game.
package net.minecraft.network.syncher;

/** The type of a synced value. */
public final class EntityDataSerializer<T> {
    private final String name;

    EntityDataSerializer(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
