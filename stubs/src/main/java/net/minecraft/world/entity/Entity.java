// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19794_;
    public boolean f_19811_;
    public int f_19797_;
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean noGravity;
    private boolean invisible;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<ClientGamePacketListener> m_5654_();

    /**
     * Only counts the tick here; the game's tick also runs movement, fire, portals and other
     * per-tick work.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public EntityType<?> getType() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public void m_146870_() { removed = true; }

    public boolean isRemoved() { return removed; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public UUID m_20148_() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public int m_19879_() { return id; }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20310_(int level) { return false; }

    /**
     * Always 0 in this stub, so m_146892_ gives the feet position; in the game the eye height
     * comes from each type's size and pose.
     */
    public float getEyeHeight() { return 0.0F; }

    public Vec3 m_146892_() { return new Vec3(x, y + getEyeHeight(), z); }

    /** The unit vector the entity faces, from its yaw and pitch in degrees. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The tag the world save keeps: the type ("id"), PosX, PosY, PosZ, UUID and the entity's own data. */
    public CompoundTag save() {
        // Position goes in as PosX, PosY and PosZ, with no motion or rotation, unlike the game,
        // which writes a Pos list and more.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", BuiltInRegistries.ENTITY_TYPE.m_7981_(type).toString());
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    /** A new entity of the tag's type ("id") at its PosX, PosY, PosZ, with its UUID if saved, reading its own data from the tag, as world loading does. */
    public static Entity load(CompoundTag tag, Level level) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(ResourceLocation.m_135820_(tag.m_128461_("id")));
        if (type == null) return null;
        Entity entity = type.create(level);
        entity.m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        if (tag.m_128403_("UUID")) entity.setUUID(tag.m_128342_("UUID"));
        entity.m_7378_(tag);
        return entity;
    }

    // Hooks the real game's physics and combat call; the stand-in only declares them.
    public boolean m_6087_() { return false; }

    public boolean m_6094_() { return false; }

    public boolean m_5829_() { return false; }

    public boolean m_6097_() { return true; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6673_(DamageSource source) { return false; }

    public boolean m_6128_() { return false; }

    public boolean m_6051_() { return false; }

    public void m_7334_(Entity entity) { }

    /**
     * Does nothing here; in the game this adds the vector to the entity's motion.
     */
    public void m_5997_(double x, double y, double z) { }

    public void m_6123_(Player player) { }

    public boolean m_142391_() { return true; }
}
