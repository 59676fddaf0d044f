/*
 * Stores a waypoint as an entity whose settings all live in its SynchedEntityData. Each setting
 * has a static accessor, a starting value set in m_8097_, and a getter/setter pair where the
 * setter clamps values or replaces null input. applyData copies a WaypointData record into those
 * entries and moves the entity to its coordinates. toDataSnapshot rebuilds a WaypointData from
 * them, which m_7380_ writes under "WaypointData" and m_7378_ feeds back through applyData. The
 * m_8119_ override keeps the entity motionless and counts down an optional lifetime.
 */
package com.belbero.svwaypoint.entity;

import com.belbero.svwaypoint.data.WaypointData;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public class WaypointEntity extends Entity {
    /**
     * Each accessor names one separate entry in the entity data. Several String, Boolean and Float
     * accessors share a serializer, so pairing the wrong accessor with a getter or setter would
     * mix up settings without any type error.
     */
    private static final EntityDataAccessor<String> DATA_ID = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Component> DATA_NAME = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135031_);
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<String> DATA_ICON = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> DATA_SHOW_DISTANCE = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> DATA_TEXT_SCALE = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_ICON_SCALE = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_VISIBLE = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_PUBLIC = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Boolean> DATA_PERSISTENT = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> DATA_MAX_RENDER_DISTANCE = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_BILLBOARD = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SEE_THROUGH = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_BACKGROUND = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SHADOW = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_OUTLINE = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_ROTATE_ITEM = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> DATA_FONT = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> DATA_LIFETIME = SynchedEntityData.m_135353_(WaypointEntity.class, EntityDataSerializers.f_135028_);

    public WaypointEntity(EntityType<?> type, Level level) {
        super(type, level);
        // The f_19794_ flag and the m_20242_ call set here are set again on every m_8119_ call, so
        // the values hold even if something resets them later.
        this.f_19794_ = true;
        this.f_19811_ = true;
        this.m_20242_(true);
        this.m_6842_(true);
    }

    @Override
    protected void m_8097_() {
        // Every accessor declared above gets its starting value here, before any getter or setter
        // reads it. These match the setters' null fallbacks: empty id and icon, the empty item
        // stack, the "Waypoint" name and DEFAULT_FONT.
        this.f_19804_.m_135372_(DATA_ID, "");
        this.f_19804_.m_135372_(DATA_NAME, Component.m_237113_("Waypoint"));
        // White in the same 24-bit range that setColor masks to.
        this.f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
        this.f_19804_.m_135372_(DATA_ICON, "");
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_SHOW_DISTANCE, true);
        this.f_19804_.m_135372_(DATA_TEXT_SCALE, 1.0F);
        this.f_19804_.m_135372_(DATA_ICON_SCALE, 1.0F);
        this.f_19804_.m_135372_(DATA_VISIBLE, true);
        this.f_19804_.m_135372_(DATA_PUBLIC, true);
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        this.f_19804_.m_135372_(DATA_PERSISTENT, true);
        // Well above the floor of 8 that setMaxRenderDistance enforces.
        this.f_19804_.m_135372_(DATA_MAX_RENDER_DISTANCE, 256.0F);
        this.f_19804_.m_135372_(DATA_BILLBOARD, true);
        this.f_19804_.m_135372_(DATA_SEE_THROUGH, false);
        this.f_19804_.m_135372_(DATA_BACKGROUND, false);
        this.f_19804_.m_135372_(DATA_SHADOW, false);
        this.f_19804_.m_135372_(DATA_OUTLINE, false);
        this.f_19804_.m_135372_(DATA_ROTATE_ITEM, true);
        this.f_19804_.m_135372_(DATA_FONT, WaypointData.DEFAULT_FONT);
        // Zero means no countdown; only setLifetime turns one on.
        this.f_19804_.m_135372_(DATA_LIFETIME, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.f_19794_ = true;
        if (!this.m_20068_()) {
            this.m_20242_(true);
        }
        // The vector is zeroed only when its m_82556_ is nonzero, so already-still entities skip
        // the write.
        if (this.m_20184_().m_82556_() != 0.0) {
            this.m_20334_(0.0, 0.0, 0.0);
        }

        // A positive lifetime counts down by one per call and writes the new value back. With 3,
        // the stored values go 2, 1, 0, and on the third call m_146870_ runs if the level's
        // m_5776_ is false. Lifetime is not part of WaypointData, so an entity read back from a
        // tag starts at 0 and has no countdown.
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        if (lifetime > 0) {
            lifetime--;
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime);
            if (lifetime <= 0 && !this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
        }
    }

    /**
     * Fields pass through the individual setters, so out-of-range or null values in data are
     * corrected rather than rejected. For example, a textScale of 0.1 becomes 0.25 and a null font
     * becomes DEFAULT_FONT. The item id string is resolved into a stack, and the coordinates are
     * applied last.
     */
    public void applyData(WaypointData data) {
        setWaypointId(data.id());
        setWaypointName(data.name());
        setColor(data.color());
        setIcon(data.icon());
        setItemStack(resolveItemStack(data.itemId()));
        setShowDistance(data.showDistance());
        setTextScale(data.textScale());
        setIconScale(data.iconScale());
        setWaypointVisible(data.visible());
        setPublicWaypoint(data.publicWaypoint());
        setOwner(data.owner());
        setPersistentWaypoint(data.persistent());
        setMaxRenderDistance((float) data.maxRenderDistance());
        setBillboard(data.billboard());
        setSeeThrough(data.seeThrough());
        setBackground(data.background());
        setShadow(data.shadow());
        setOutline(data.outline());
        setRotateItem(data.rotateItem());
        setFont(data.font());
        this.m_6034_(data.x(), data.y(), data.z());
    }

    /**
     * Reverses applyData. The constructor takes id, name, the three coordinates and the level's
     * m_46472_ value, and the other fields are set afterwards. Only the item's registry id is
     * exported, so a round trip keeps the item type but rebuilds the stack from it alone.
     */
    public WaypointData toDataSnapshot() {
        WaypointData data = new WaypointData(
                getWaypointId(),
                getWaypointName(),
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                this.m_9236_().m_46472_()
        );
        data.setColor(getColor());
        data.setIcon(getIcon());
        data.setItemId(getItemId());
        data.setShowDistance(shouldShowDistance());
        data.setTextScale(getTextScale());
        data.setIconScale(getIconScale());
        data.setVisible(isWaypointVisible());
        data.setPublicWaypoint(isPublicWaypoint());
        // Owner is set only when present, so an empty owner leaves whatever WaypointData starts
        // with.
        getOwner().ifPresent(data::setOwner);
        data.setPersistent(isPersistentWaypoint());
        data.setMaxRenderDistance(getMaxRenderDistance());
        data.setBillboard(isBillboard());
        data.setSeeThrough(isSeeThrough());
        data.setBackground(hasBackground());
        data.setShadow(hasShadow());
        data.setOutline(hasOutline());
        data.setRotateItem(shouldRotateItem());
        data.setFont(getFontId());
        return data;
    }

    public String getWaypointId() {
        return this.f_19804_.m_135370_(DATA_ID);
    }

    public void setWaypointId(String id) {
        this.f_19804_.m_135381_(DATA_ID, id == null ? "" : id);
    }

    public Component getWaypointName() {
        return this.f_19804_.m_135370_(DATA_NAME);
    }

    public void setWaypointName(Component name) {
        this.f_19804_.m_135381_(DATA_NAME, name == null ? Component.m_237113_("Waypoint") : name);
    }

    public int getColor() {
        // Masks to 24 bits like setColor does, so for example setColor(0x80FF0000) reads back as
        // 0xFF0000.
        return this.f_19804_.m_135370_(DATA_COLOR) & 0xFFFFFF;
    }

    public void setColor(int color) {
        this.f_19804_.m_135381_(DATA_COLOR, color & 0xFFFFFF);
    }

    public String getIcon() {
        return this.f_19804_.m_135370_(DATA_ICON);
    }

    public void setIcon(String icon) {
        this.f_19804_.m_135381_(DATA_ICON, icon == null ? "" : icon);
    }

    public ItemStack getItemStack() {
        return this.f_19804_.m_135370_(DATA_ITEM);
    }

    public void setItemStack(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_ITEM, stack == null ? ItemStack.f_41583_ : stack);
    }

    /**
     * Returns an empty string for an empty stack or an item without a registry key. This is the
     * form resolveItemStack accepts back.
     */
    public String getItemId() {
        ItemStack stack = getItemStack();
        if (stack.m_41619_()) {
            return "";
        }

        ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return key == null ? "" : key.toString();
    }

    public boolean shouldShowDistance() {
        return this.f_19804_.m_135370_(DATA_SHOW_DISTANCE);
    }

    public void setShowDistance(boolean showDistance) {
        this.f_19804_.m_135381_(DATA_SHOW_DISTANCE, showDistance);
    }

    public float getTextScale() {
        return this.f_19804_.m_135370_(DATA_TEXT_SCALE);
    }

    public void setTextScale(float textScale) {
        // Floor of 0.25, so 0 or any negative input is stored as 0.25.
        this.f_19804_.m_135381_(DATA_TEXT_SCALE, Math.max(0.25F, textScale));
    }

    public float getIconScale() {
        return this.f_19804_.m_135370_(DATA_ICON_SCALE);
    }

    public void setIconScale(float iconScale) {
        // Same 0.25 floor as the text scale.
        this.f_19804_.m_135381_(DATA_ICON_SCALE, Math.max(0.25F, iconScale));
    }

    public boolean isWaypointVisible() {
        return this.f_19804_.m_135370_(DATA_VISIBLE);
    }

    public void setWaypointVisible(boolean visible) {
        this.f_19804_.m_135381_(DATA_VISIBLE, visible);
    }

    public boolean isPublicWaypoint() {
        return this.f_19804_.m_135370_(DATA_PUBLIC);
    }

    public void setPublicWaypoint(boolean publicWaypoint) {
        this.f_19804_.m_135381_(DATA_PUBLIC, publicWaypoint);
    }

    public Optional<UUID> getOwner() {
        return this.f_19804_.m_135370_(DATA_OWNER);
    }

    public void setOwner(Optional<UUID> owner) {
        // A null Optional is stored as empty, so getOwner never returns null.
        this.f_19804_.m_135381_(DATA_OWNER, owner == null ? Optional.empty() : owner);
    }

    public boolean isPersistentWaypoint() {
        return this.f_19804_.m_135370_(DATA_PERSISTENT);
    }

    public void setPersistentWaypoint(boolean persistent) {
        this.f_19804_.m_135381_(DATA_PERSISTENT, persistent);
    }

    public float getMaxRenderDistance() {
        return this.f_19804_.m_135370_(DATA_MAX_RENDER_DISTANCE);
    }

    public void setMaxRenderDistance(float distance) {
        // Floor of 8, so for example 2.0 is stored as 8.0.
        this.f_19804_.m_135381_(DATA_MAX_RENDER_DISTANCE, Math.max(8.0F, distance));
    }

    public boolean isBillboard() {
        return this.f_19804_.m_135370_(DATA_BILLBOARD);
    }

    public void setBillboard(boolean billboard) {
        this.f_19804_.m_135381_(DATA_BILLBOARD, billboard);
    }

    public boolean isSeeThrough() {
        return this.f_19804_.m_135370_(DATA_SEE_THROUGH);
    }

    public void setSeeThrough(boolean seeThrough) {
        this.f_19804_.m_135381_(DATA_SEE_THROUGH, seeThrough);
    }

    public boolean hasBackground() {
        return this.f_19804_.m_135370_(DATA_BACKGROUND);
    }

    public void setBackground(boolean background) {
        this.f_19804_.m_135381_(DATA_BACKGROUND, background);
    }

    public boolean hasShadow() {
        return this.f_19804_.m_135370_(DATA_SHADOW);
    }

    public void setShadow(boolean shadow) {
        this.f_19804_.m_135381_(DATA_SHADOW, shadow);
    }

    public boolean hasOutline() {
        return this.f_19804_.m_135370_(DATA_OUTLINE);
    }

    public void setOutline(boolean outline) {
        this.f_19804_.m_135381_(DATA_OUTLINE, outline);
    }

    public boolean shouldRotateItem() {
        return this.f_19804_.m_135370_(DATA_ROTATE_ITEM);
    }

    public void setRotateItem(boolean rotateItem) {
        this.f_19804_.m_135381_(DATA_ROTATE_ITEM, rotateItem);
    }

    public String getFontId() {
        return this.f_19804_.m_135370_(DATA_FONT);
    }

    public void setFont(String font) {
        // Blank strings, not only null, fall back to DEFAULT_FONT.
        this.f_19804_.m_135381_(DATA_FONT, font == null || font.isBlank() ? WaypointData.DEFAULT_FONT : font);
    }

    public void setLifetime(int ticks) {
        // Negative ticks become 0, which disables the countdown in m_8119_ instead of removing the
        // entity.
        this.f_19804_.m_135381_(DATA_LIFETIME, Math.max(0, ticks));
    }

    /**
     * These overrides return fixed results or do nothing, whatever their arguments. For instance,
     * m_6469_ returns false and m_6673_ returns true for every DamageSource.
     */
    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_5829_() { return false; }

    @Override
    public boolean m_6097_() { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override
    public boolean m_6673_(DamageSource source) { return true; }

    @Override
    public boolean m_6128_() { return true; }

    @Override
    public boolean m_6051_() { return false; }

    @Override
    public void m_7334_(Entity entity) { }

    @Override
    public void m_5997_(double x, double y, double z) { }

    @Override
    public void m_6123_(Player player) { }

    /**
     * Follows the persistent waypoint flag, so changing that setting changes this result
     * immediately.
     */
    @Override
    public boolean m_142391_() { return isPersistentWaypoint(); }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Type 10 is the compound tag type. Without a WaypointData compound, only an "Owner" entry
        // is read, and every other setting keeps its starting value.
        if (tag.m_128425_("WaypointData", 10)) {
            applyData(WaypointData.load(tag.m_128469_("WaypointData")));
        } else {
            if (tag.m_128403_("Owner")) {
                setOwner(Optional.of(tag.m_128342_("Owner")));
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Always writes the full snapshot, so tags written by this class always take the
        // WaypointData branch when read.
        tag.m_128365_("WaypointData", toDataSnapshot().save());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Turns an item id string into a stack, giving the empty stack for null or blank input, an id
     * that parses to null, an id missing from the item registry, or Items.f_41852_. Otherwise it
     * returns a fresh stack of that item.
     */
    private static ItemStack resolveItemStack(String itemId) {
        if (itemId == null || itemId.isBlank()) {
            return ItemStack.f_41583_;
        }

        ResourceLocation key = ResourceLocation.m_135820_(itemId);
        if (key == null) {
            return ItemStack.f_41583_;
        }

        Item item = ForgeRegistries.ITEMS.getValue(key);
        if (item == null || item == Items.f_41852_) {
            return ItemStack.f_41583_;
        }

        return new ItemStack(item);
    }
}
