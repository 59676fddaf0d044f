// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.world.damagesource;

public class DamageSource {
}
