/*
 * Listens on the mod event bus for attribute creation and adds no attributes for any entity type.
 */
package com.belbero.svwaypoint.registry;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "svwaypoint", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityAttributes {
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
    }
}
