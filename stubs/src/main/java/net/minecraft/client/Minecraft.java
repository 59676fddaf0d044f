// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The client: its player and level follow one server player; keys and frames are driven by the launcher. */
public class Minecraft {
    private static final int FULL_BRIGHT = 0xF000F0;
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_;
    private final Consumer<String> output;
    private final ItemRenderer itemRenderer;
    private final ResourceManager resourceManager = new ResourceManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    /** Builds the client after the mods are loaded: posts the key mapping and renderer registration on the mod buses. */
    public Minecraft(Consumer<String> output) {
        instance = this;
        this.output = output;
        this.f_91062_ = new Font(output);
        this.itemRenderer = new ItemRenderer(output);
        ModLoader.postModEvent(new RegisterKeyMappingsEvent(keyMappings));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        ModLoader.postModEvent(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityRenderDispatcher, f_91062_);
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    public static Minecraft m_91087_() { return instance; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public ResourceManager m_91098_() { return resourceManager; }

    public List<KeyMapping> keyMappings() { return keyMappings; }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() { return renderers; }

    /** Makes the client's player and level those of that server player. */
    public void follow(ServerPlayer player) {
        // The game builds its LocalPlayer and ClientLevel from server packets; this stub makes
        // them straight from the integrated server's player and level, replacing them only when
        // the player or its level changes.
        if (f_91074_ == null || f_91074_.serverPlayer() != player) f_91074_ = new LocalPlayer(null, player);
        if (f_91073_ == null || f_91073_.shown() != player.m_284548_()) f_91073_ = new ClientLevel(player.m_284548_());
        f_91074_.follow(f_91073_);
    }

    /** Gives one click to each registered mapping bound to the key, then posts InputEvent.Key. */
    public void pressKey(int key) {
        if (f_91074_ != null) follow(f_91074_.serverPlayer());
        keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key));
    }

    /** Opens a screen, or closes the open one. */
    public void toggleScreen() {
        f_91080_ = f_91080_ == null ? new Screen() : null;
    }

    /** Renders the entities seen from the player's eyes, then the HUD, then the open screen. */
    @SuppressWarnings("unchecked")
    public void renderFrame() {
        MultiBufferSource buffer = new MultiBufferSource() { };
        if (f_91074_ != null) {
            follow(f_91074_.serverPlayer());
            Vec3 camera = f_91074_.m_146892_();
            entityRenderDispatcher.setCamera(f_91074_.m_146908_(), f_91074_.m_146909_());
            for (Entity entity : f_91073_.entitiesForRendering()) {
                EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
                // The game culls here by the camera frustum and view distance; this stub passes an
                // empty Frustum, and its renderers draw every entity whose type has a renderer
                // registered.
                if (renderer == null || !renderer.m_5523_(entity, new Frustum(), camera.f_82479_, camera.f_82480_, camera.f_82481_)) continue;
                PoseStack poseStack = new PoseStack();
                poseStack.m_85837_(entity.m_20185_() - camera.f_82479_, entity.m_20186_() - camera.f_82480_, entity.m_20189_() - camera.f_82481_);
                // Partial tick is zero and light is always full brightness here; the game passes
                // the frame's partial tick and the light at the entity's position.
                renderer.m_7392_(entity, entity.m_146908_(), 0.0F, poseStack, buffer, FULL_BRIGHT);
            }
        }
        GuiGraphics graphics = new GuiGraphics(output);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, 0.0F));
        if (f_91080_ != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics));
    }
}
