/*
 * Holds one waypoint's position, dimension, display options and owner, and converts it to and from
 * an NBT CompoundTag. The constructor sets fixed defaults, and defaults() overwrites most of them
 * with server config values. load() and save() use the same key names, so a saved tag reads back
 * to equal fields. Setters mask or clamp their input, and several getters swap null or blank for a
 * fallback value. Nothing here is synchronized, so callers share each instance as plain mutable
 * state.
 */
package com.belbero.svwaypoint.data;

import com.belbero.svwaypoint.config.SVWaypointConfig;
import com.belbero.svwaypoint.util.ColorUtil;
import com.belbero.svwaypoint.util.TextUtil;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class WaypointData {
    /**
     * Used as the font when none is given and whenever the stored font is null or blank.
     */
    public static final String DEFAULT_FONT = "minecraft:default";

    private String id;
    private Component name;
    private double x;
    private double y;
    private double z;
    private ResourceKey<Level> dimension;
    private int color;
    private String icon;
    private String itemId;
    private boolean showDistance;
    private float textScale;
    private float iconScale;
    private boolean visible;
    private boolean publicWaypoint;
    private UUID owner;
    private boolean persistent;
    private double maxRenderDistance;
    private boolean billboard;
    private boolean seeThrough;
    private boolean background;
    private boolean shadow;
    private boolean outline;
    private boolean rotateItem;
    private String font;

    /**
     * Starts from fixed defaults: white, distance shown, scales of 1, 256 blocks of render
     * distance, public and persistent. The icon and item are empty, and the owner is null.
     */
    public WaypointData(String id, Component name, double x, double y, double z, ResourceKey<Level> dimension) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.color = 0xFFFFFF;
        this.icon = "";
        this.itemId = "";
        this.showDistance = true;
        this.textScale = 1.0F;
        this.iconScale = 1.0F;
        this.visible = true;
        this.publicWaypoint = true;
        this.persistent = true;
        this.maxRenderDistance = 256.0D;
        this.billboard = true;
        this.seeThrough = false;
        this.background = false;
        this.shadow = false;
        this.outline = false;
        this.rotateItem = true;
        this.font = DEFAULT_FONT;
    }

    /**
     * Builds a waypoint from server config rather than the constructor's fixed values. A waypoint
     * with no owner is public, and one with an owner starts private. The colour string is parsed
     * with white as the fallback, and the font goes through TextUtil.normalizeFont.
     */
    public static WaypointData defaults(String id, Component name, double x, double y, double z, ResourceKey<Level> dimension, UUID owner, boolean persistent) {
        WaypointData data = new WaypointData(id, name, x, y, z, dimension);
        data.owner = owner;
        data.persistent = persistent;
        data.publicWaypoint = owner == null;
        data.maxRenderDistance = SVWaypointConfig.SERVER.defaultMaxRenderDistance.get();
        data.textScale = SVWaypointConfig.SERVER.defaultTextScale.get().floatValue();
        data.iconScale = SVWaypointConfig.SERVER.defaultIconScale.get().floatValue();
        data.showDistance = SVWaypointConfig.SERVER.defaultShowDistance.get();
        data.color = ColorUtil.parseColor(SVWaypointConfig.SERVER.defaultColor.get(), 0xFFFFFF);
        data.seeThrough = SVWaypointConfig.SERVER.defaultSeeThrough.get();
        data.shadow = SVWaypointConfig.SERVER.defaultTextShadow.get();
        data.background = SVWaypointConfig.SERVER.defaultTextBackground.get();
        data.rotateItem = SVWaypointConfig.SERVER.defaultItemAnimation.get();
        data.font = TextUtil.normalizeFont(SVWaypointConfig.SERVER.defaultFont.get());
        return data;
    }

    /**
     * Rebuilds a waypoint from a tag written by save(). A key missing from the tag leaves the
     * field at a fallback value rather than failing.
     */
    public static WaypointData load(CompoundTag tag) {
        ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        // If the stored dimension string does not parse to a location, the key of Level.f_46428_
        // is used instead.
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimensionId == null ? Level.f_46428_.m_135782_() : dimensionId);
        // Placeholder name, kept when the JSON parse returns null and no LegacyName applies.
        Component name = Component.m_237113_("Waypoint");

        try {
            Component loadedName = Component.Serializer.m_130701_(tag.m_128461_("Name"));
            if (loadedName != null) {
                name = loadedName;
            }
        } catch (RuntimeException ignored) {
            // Fall back to the plain-text legacy name when the JSON name cannot be parsed.
            String legacyName = tag.m_128461_("LegacyName");
            // A blank LegacyName is ignored, so the name stays "Waypoint".
            if (!legacyName.isBlank()) {
                name = Component.m_237113_(legacyName);
            }
        }

        WaypointData data = new WaypointData(
                tag.m_128461_("Id"),
                name,
                tag.m_128459_("X"),
                tag.m_128459_("Y"),
                tag.m_128459_("Z"),
                dimension
        );
        // Only the low 24 bits are kept, so a stored 0xFF123456 loads as 0x123456; with no Color
        // key the colour is white.
        data.color = tag.m_128441_("Color") ? tag.m_128451_("Color") & 0xFFFFFF : 0xFFFFFF;
        data.icon = tag.m_128461_("Icon");
        data.itemId = tag.m_128461_("Item");
        // Flags that default to true use "not present or true", so an absent key keeps them true.
        // Flags that default to false use "present and true".
        data.showDistance = !tag.m_128441_("ShowDistance") || tag.m_128471_("ShowDistance");
        data.textScale = tag.m_128441_("TextScale") ? tag.m_128457_("TextScale") : 1.0F;
        data.iconScale = tag.m_128441_("IconScale") ? tag.m_128457_("IconScale") : 1.0F;
        data.visible = !tag.m_128441_("Visible") || tag.m_128471_("Visible");
        // An absent Public key reads as false here, while the constructor's default is true.
        data.publicWaypoint = tag.m_128441_("Public") && tag.m_128471_("Public");
        data.persistent = !tag.m_128441_("Persistent") || tag.m_128471_("Persistent");
        data.maxRenderDistance = tag.m_128441_("MaxRenderDistance") ? tag.m_128459_("MaxRenderDistance") : 256.0D;
        data.billboard = !tag.m_128441_("Billboard") || tag.m_128471_("Billboard");
        data.seeThrough = tag.m_128441_("SeeThrough") && tag.m_128471_("SeeThrough");
        data.background = tag.m_128441_("Background") && tag.m_128471_("Background");
        data.shadow = tag.m_128441_("Shadow") && tag.m_128471_("Shadow");
        data.outline = tag.m_128441_("Outline") && tag.m_128471_("Outline");
        data.rotateItem = !tag.m_128441_("RotateItem") || tag.m_128471_("RotateItem");
        data.font = TextUtil.normalizeFont(tag.m_128441_("Font") ? tag.m_128461_("Font") : DEFAULT_FONT);
        // The owner is read only when the tag holds one, matching save(), which writes it only
        // when it is non-null.
        if (tag.m_128403_("Owner")) {
            data.owner = tag.m_128342_("Owner");
        }
        return data;
    }

    /**
     * Writes every field under the keys load() reads. The name is written as JSON, and null icon,
     * item or font values are replaced by their empty or default values.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Id", id);
        tag.m_128359_("Name", Component.Serializer.m_130703_(name));
        tag.m_128359_("Dimension", dimension.m_135782_().toString());
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128405_("Color", color & 0xFFFFFF);
        tag.m_128359_("Icon", icon == null ? "" : icon);
        tag.m_128359_("Item", itemId == null ? "" : itemId);
        tag.m_128379_("ShowDistance", showDistance);
        tag.m_128350_("TextScale", textScale);
        tag.m_128350_("IconScale", iconScale);
        tag.m_128379_("Visible", visible);
        tag.m_128379_("Public", publicWaypoint);
        tag.m_128379_("Persistent", persistent);
        tag.m_128347_("MaxRenderDistance", maxRenderDistance);
        tag.m_128379_("Billboard", billboard);
        tag.m_128379_("SeeThrough", seeThrough);
        tag.m_128379_("Background", background);
        tag.m_128379_("Shadow", shadow);
        tag.m_128379_("Outline", outline);
        tag.m_128379_("RotateItem", rotateItem);
        tag.m_128359_("Font", font == null || font.isBlank() ? DEFAULT_FONT : font);
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        return tag;
    }

    public String id() {
        return id;
    }

    public Component name() {
        return name;
    }

    public void setName(Component name) {
        // A null name becomes the "Waypoint" placeholder, so name() returns null only if the
        // constructor or load was given null.
        this.name = name == null ? Component.m_237113_("Waypoint") : name;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public int color() {
        return color;
    }

    public void setColor(int color) {
        // Drops any alpha or high bits, so 0x80FF0000 is stored as 0xFF0000.
        this.color = color & 0xFFFFFF;
    }

    public String icon() {
        // Returns "" for a null icon so callers can call isBlank without a null check.
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
    }

    public String itemId() {
        return itemId == null ? "" : itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId == null ? "" : itemId;
    }

    /**
     * Returns empty for a blank item id, and also when the id does not parse to a resource
     * location.
     */
    public Optional<ResourceLocation> itemResource() {
        if (itemId().isBlank()) {
            return Optional.empty();
        }
        return Optional.ofNullable(ResourceLocation.m_135820_(itemId()));
    }

    public boolean showDistance() {
        return showDistance;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public float textScale() {
        return textScale;
    }

    public void setTextScale(float textScale) {
        // Clamped to at least 0.25, so setTextScale(0.1F) stores 0.25. load() does not clamp this
        // value.
        this.textScale = Math.max(0.25F, textScale);
    }

    public float iconScale() {
        return iconScale;
    }

    public void setIconScale(float iconScale) {
        // Same 0.25 minimum as the text scale.
        this.iconScale = Math.max(0.25F, iconScale);
    }

    public boolean visible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean publicWaypoint() {
        return publicWaypoint;
    }

    public void setPublicWaypoint(boolean publicWaypoint) {
        this.publicWaypoint = publicWaypoint;
    }

    /**
     * Empty for waypoints with no owner, which defaults() makes public.
     */
    public Optional<UUID> owner() {
        return Optional.ofNullable(owner);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public boolean persistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public double maxRenderDistance() {
        return maxRenderDistance;
    }

    public void setMaxRenderDistance(double maxRenderDistance) {
        // Clamped to at least 8 blocks, so setMaxRenderDistance(2) stores 8.0.
        this.maxRenderDistance = Math.max(8.0D, maxRenderDistance);
    }

    public boolean billboard() {
        return billboard;
    }

    public void setBillboard(boolean billboard) {
        this.billboard = billboard;
    }

    public boolean seeThrough() {
        return seeThrough;
    }

    public void setSeeThrough(boolean seeThrough) {
        this.seeThrough = seeThrough;
    }

    public boolean background() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean shadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public boolean outline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public boolean rotateItem() {
        return rotateItem;
    }

    public void setRotateItem(boolean rotateItem) {
        this.rotateItem = rotateItem;
    }

    public String font() {
        // Guards against a null or blank font that did not pass through setFont, for example one
        // set by the constructor's caller.
        return font == null || font.isBlank() ? DEFAULT_FONT : font;
    }

    public void setFont(String font) {
        // Input goes through TextUtil.normalizeFont, the same path used by load() and defaults().
        this.font = TextUtil.normalizeFont(font);
    }
}
