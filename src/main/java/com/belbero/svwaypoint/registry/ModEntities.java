/*
 * Declares the mod's entity types through a deferred register in the "svwaypoint" namespace. The
 * single "waypoint" type is built lazily by its supplier, and is only created once register has
 * attached ENTITIES to the mod event bus.
 */
package com.belbero.svwaypoint.registry;

import com.belbero.svwaypoint.entity.WaypointEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "svwaypoint");

    public static final RegistryObject<EntityType<WaypointEntity>> WAYPOINT_ENTITY =
            ENTITIES.register("waypoint", () -> EntityType.Builder.<WaypointEntity>m_20704_(WaypointEntity::new, MobCategory.MISC)
                    .m_20699_(0.01f, 0.01f)
                    .m_20702_(256) // Track range
                    .m_20717_(20) // Update interval
                    .m_20698_()
                    .m_20716_()
                    .m_20712_("waypoint"));

    // 将实体注册表挂到模组事件总线上
    public static void register(IEventBus eventBus) {
        // Must run during mod construction, before the registry events fire, or the waypoint type
        // is never registered.
        ENTITIES.register(eventBus);
    }
}
