/*
 * Renders each waypoint entity in the world as an optional spinning item above up to three text
 * lines: an icon string, the name and a bracketed distance. Visibility is tested against the
 * camera in m_5523_ and again against the local player, and a non-public waypoint is shown only to
 * its owner. Styled components and their widths are kept per entity id and rebuilt only when the
 * font, colour, name, icon or whole-meter distance changes.
 */
package com.belbero.svwaypoint.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.belbero.svwaypoint.entity.WaypointEntity;
import com.belbero.svwaypoint.util.TextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class WaypointRenderer extends EntityRenderer<WaypointEntity> {
    private static final float WORLD_TEXT_SCALE = 0.025F;
    private static final int NO_BACKGROUND = 0;
    private static final int MAX_CACHE_SIZE = 512;

    /**
     * Keyed by the entity id from m_19879_; entries are never removed one at a time, only all
     * together in cacheFor.
     */
    private final Map<Integer, LabelCache> labels = new HashMap<>();

    public WaypointRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
        this.f_114478_ = 0.0F;
    }

    @Override
    public boolean m_5523_(WaypointEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        if (!entity.isWaypointVisible()) {
            return false;
        }

        // The frustum is not consulted: a visible waypoint passes whenever the camera lies within
        // its maximum render distance, with both sides compared as squares.
        double range = entity.getMaxRenderDistance();
        return entity.m_20275_(camX, camY, camZ) <= range * range;
    }

    @Override
    public void m_7392_(WaypointEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        if (player == null || !canRenderForPlayer(entity, player)) {
            return;
        }

        double distanceSq = player.m_20280_(entity);
        float maxDistance = entity.getMaxRenderDistance();
        // This second check measures from the player rather than from the camera coordinates used
        // in m_5523_.
        if (distanceSq > maxDistance * maxDistance) {
            return;
        }

        double distance = Math.sqrt(distanceSq);
        // The distance is truncated to whole meters, so the distance line is rebuilt at most once
        // per meter crossed.
        LabelCache cache = cacheFor(entity, (int) distance, minecraft);

        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.35D, 0.0D);
        if (entity.isBillboard()) {
            // Billboard waypoints take the orientation held by the inherited f_114476_ field;
            // other waypoints keep a fixed world orientation.
            poseStack.m_252781_(this.f_114476_.m_253208_());
        }

        float scale = WORLD_TEXT_SCALE * distanceScale(distance);
        // Negating X and Y maps font coordinates, where Y grows downward, into the world so text
        // reads upright. At 64m the factor is 0.025 * 1.175 = 0.029375.
        poseStack.m_85841_(-scale, -scale, scale);
        renderItem(entity, partialTick, poseStack, buffer, packedLight);
        renderText(entity, cache, poseStack, buffer, packedLight);
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(WaypointEntity entity) {
        return InventoryMenu.f_39692_;
    }

    private void renderText(WaypointEntity entity, LabelCache cache, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Font font = m_114481_();
        // See-through text is used only when there is no background; the outlined path ignores
        // this mode.
        Font.DisplayMode seeThroughMode = entity.isSeeThrough() && !entity.hasBackground()
                ? Font.DisplayMode.SEE_THROUGH
                : Font.DisplayMode.NORMAL;
        // Without an item, the text moves up to -12 to take its place. With an item and icon scale
        // 1, the icon line sits at -10 and the name at 8.
        float y = entity.getItemStack().m_41619_() ? -12.0F : 8.0F;

        if (cache.iconLine != null) {
            renderLine(font, cache.iconLine, cache.iconWidth, y - 18.0F * entity.getIconScale(), entity.getIconScale(), cache.color, entity.hasOutline(), poseStack, buffer, seeThroughMode, packedLight);
        }

        renderLine(font, cache.nameLine, cache.nameWidth, y, entity.getTextScale(), cache.color, entity.hasOutline(), poseStack, buffer, seeThroughMode, packedLight);

        if (entity.shouldShowDistance()) {
            renderLine(font, cache.distanceLine, cache.distanceWidth, y + 11.0F * entity.getTextScale(), entity.getTextScale() * 0.82F, cache.color, entity.hasOutline(), poseStack, buffer, seeThroughMode, packedLight);
        }
    }

    private void renderLine(Font font, Component component, int width, float y, float scale, int color, boolean outlined, PoseStack poseStack, MultiBufferSource buffer, Font.DisplayMode displayMode, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, y, 0.0F);
        poseStack.m_85841_(scale, scale, 1.0F);
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        // Centring uses the unscaled width because the scale is applied after the translation, so
        // the line stays centred at any scale.
        float x = -width / 2.0F;

        if (outlined) {
            font.m_168645_(component.m_7532_(), x, 0.0F, color, 0xFF000000, matrix4f, buffer, packedLight);
        } else {
            font.m_272077_(component, x, 0.0F, color, false, matrix4f, buffer, displayMode, NO_BACKGROUND, packedLight);
        }

        poseStack.m_85849_();
    }

    private void renderItem(WaypointEntity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ItemStack stack = entity.getItemStack();
        if (stack.m_41619_()) {
            return;
        }

        poseStack.m_85836_();
        // The item is raised by 24 times the icon scale, above the icon line at 18, in the already
        // scaled label space.
        poseStack.m_252880_(0.0F, -24.0F * entity.getIconScale(), 0.0F);

        if (entity.shouldRotateItem()) {
            // The angle grows by 2.5 degrees per unit of f_19797_, and partialTick smooths it
            // between units.
            poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 2.5F));
        }

        float scale = 16.0F * entity.getIconScale();
        // The negative Y undoes the label's Y flip so the item model stands upright, and the
        // factor 16 sizes it like a 16-pixel GUI icon.
        poseStack.m_85841_(scale, -scale, scale);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.GUI, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
    }

    private LabelCache cacheFor(WaypointEntity entity, int distance, Minecraft minecraft) {
        // Once more than 512 ids are cached the map is emptied entirely, so every label is rebuilt
        // on its next frame.
        if (this.labels.size() > MAX_CACHE_SIZE) {
            this.labels.clear();
        }

        LabelCache cache = this.labels.computeIfAbsent(entity.m_19879_(), ignored -> new LabelCache());
        String rawFont = entity.getFontId();
        int color = 0xFF000000 | entity.getColor();
        // A fresh cache has colour 0, which never equals a colour with alpha forced to 0xFF, so
        // the first call always rebuilds every line.
        boolean fontChanged = !rawFont.equals(cache.rawFont);
        boolean colorChanged = color != cache.color;

        if (fontChanged) {
            cache.rawFont = rawFont;
            cache.font = resolveFont(rawFont, minecraft);
        }

        if (fontChanged || colorChanged) {
            cache.color = color;
            // Clearing both sources and resetting the distance sentinel forces all three lines
            // below to be rebuilt with the new style.
            cache.nameSource = null;
            cache.iconSource = null;
            cache.distanceMeters = Integer.MIN_VALUE;
        }

        Component name = entity.getWaypointName();
        // The name is compared by reference, so a new component with the same text still triggers
        // a rebuild.
        if (cache.nameSource != name) {
            cache.nameSource = name;
            cache.nameLine = styled(name, cache.font, cache.color);
            cache.nameWidth = this.m_114481_().m_92852_(cache.nameLine);
        }

        String icon = entity.getIcon();
        // Icons are compared by value through the null-aware equals helper; a null or blank icon
        // removes the icon line.
        if (!equals(icon, cache.iconSource)) {
            cache.iconSource = icon;
            if (icon == null || icon.isBlank()) {
                cache.iconLine = null;
                cache.iconWidth = 0;
            } else {
                cache.iconLine = styled(Component.m_237113_(icon), cache.font, cache.color);
                cache.iconWidth = this.m_114481_().m_92852_(cache.iconLine);
            }
        }

        if (cache.distanceMeters != distance) {
            cache.distanceMeters = distance;
            cache.distanceLine = styled(Component.m_237113_("[" + distance + "m]"), cache.font, cache.color);
            cache.distanceWidth = this.m_114481_().m_92852_(cache.distanceLine);
        }

        return cache;
    }

    private static MutableComponent styled(Component component, ResourceLocation font, int color) {
        MutableComponent copy = component.m_6881_();
        copy.m_6270_(copy.m_7383_().m_131150_(font).m_178520_(color & 0x00FFFFFF));
        return copy;
    }

    private static ResourceLocation resolveFont(String rawFont, Minecraft minecraft) {
        ResourceLocation parsed = TextUtil.parseFont(rawFont);
        // A parsed id such as svwaypoint:runes is checked as svwaypoint:font/runes.json. If that
        // resource is missing or the path does not parse, Style.f_131100_ is used, the same value
        // LabelCache starts with.
        ResourceLocation fontDefinition = ResourceLocation.m_135820_(parsed.m_135827_() + ":font/" + parsed.m_135815_() + ".json");
        if (fontDefinition != null && minecraft.m_91098_().m_213713_(fontDefinition).isPresent()) {
            return parsed;
        }

        return Style.f_131100_;
    }

    private static boolean canRenderForPlayer(WaypointEntity entity, LocalPlayer player) {
        if (entity.isPublicWaypoint()) {
            return true;
        }

        Optional<UUID> owner = entity.getOwner();
        return owner.isPresent() && owner.get().equals(player.m_20148_());
    }

    private static float distanceScale(double distance) {
        // The clamp to 0..128 makes the scale run from 1.0 up to 1.35 at 128m and beyond.
        float closeDistance = (float) Mth.m_14008_(distance, 0.0D, 128.0D);
        return 1.0F + (closeDistance / 128.0F * 0.35F);
    }

    private static boolean equals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    private static final class LabelCache {
        /**
         * The empty starting id means an entity whose font id is also empty keeps Style.f_131100_
         * without resolveFont being called.
         */
        private String rawFont = "";
        private ResourceLocation font = Style.f_131100_;
        private int color;
        private Component nameSource;
        private String iconSource;
        /**
         * Integer.MIN_VALUE never matches a real truncated distance, so it marks the distance line
         * as stale.
         */
        private int distanceMeters = Integer.MIN_VALUE;

        private MutableComponent nameLine = Component.m_237113_("Waypoint");
        private MutableComponent iconLine;
        private MutableComponent distanceLine = Component.m_237113_("[0m]");
        private int nameWidth;
        private int iconWidth;
        private int distanceWidth;
    }
}
