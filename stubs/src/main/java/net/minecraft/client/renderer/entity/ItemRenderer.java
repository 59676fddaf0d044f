// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.function.Consumer;

/** Prints the item drawn and where, instead of drawing it. */
public class ItemRenderer {
    private final Consumer<String> output;

    public ItemRenderer(Consumer<String> output) {
        this.output = output;
    }

    /**
     * Light, overlay, buffer, level and seed are ignored here, while the game uses them to draw
     * the model.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        output.accept("world item " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + Font.at(poseStack.m_85850_().m_252922_()));
    }
}
