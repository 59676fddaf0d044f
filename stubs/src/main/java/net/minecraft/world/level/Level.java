// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.world.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** The overworld is flat: every block below this height is solid. */
    public static final double GROUND = 64.0D;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_5776_() { return clientSide; }

    /** In the overworld a ray hits where it first crosses the ground going down; elsewhere it misses. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from;
        Vec3 to = context.to;
        if (!dimension.equals(f_46428_) || from.f_82480_ < GROUND || to.f_82480_ >= GROUND) return new BlockHitResult(to, true);
        double t = (from.f_82480_ - GROUND) / (from.f_82480_ - to.f_82480_);
        return new BlockHitResult(new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t, GROUND, from.f_82481_ + (to.f_82481_ - from.f_82481_) * t), false);
    }
}
