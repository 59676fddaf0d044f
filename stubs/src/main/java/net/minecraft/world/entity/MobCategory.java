// Stand-in of the host (Minecraft 1.20.1): a plain replacement, not the game.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
