/*
 * Adds an extra pool of valtelio steel ingots to a few vanilla chest loot tables as they load, and
 * each table has its own chance.
 */
package com.valtelio.util;

import com.valtelio.registry.ModItems;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the static onLootTableLoad handler on the Forge event bus, so no
 * instance is needed.
 */
@Mod.EventBusSubscriber(modid = "valtelio")
public final class ValtelioLootEvents {
    /**
     * Maps a loot table id to the probability given to the pool's random chance condition. Tables
     * not listed here are left unchanged, and Map.of rejects duplicate keys when the class loads.
     */
    private static final Map<ResourceLocation, Float> VALTELIO_CHEST_CHANCES = Map.of(
            new ResourceLocation("minecraft", "chests/abandoned_mineshaft"), 0.35F,
            new ResourceLocation("minecraft", "chests/simple_dungeon"), 0.35F,
            new ResourceLocation("minecraft", "chests/stronghold_corridor"), 0.2F,
            new ResourceLocation("minecraft", "chests/stronghold_crossing"), 0.2F,
            new ResourceLocation("minecraft", "chests/stronghold_library"), 0.2F
    );

    private ValtelioLootEvents() {}

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation tableId = event.getName();
        if (tableId == null) {
            return;
        }
        Float chance = VALTELIO_CHEST_CHANCES.get(tableId);
        if (chance == null) {
            return;
        }
        // The pool has a single steel ingot entry, with its count set by a UniformGenerator from
        // 1.0 to 2.0, behind a random chance condition; for example, an abandoned mineshaft table
        // gets the condition with 0.35.
        LootPool pool = LootPool.m_79043_()
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(ModItems.VALTELIO_STEEL_INGOT.get())
                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 2.0F))))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(chance))
                .m_79082_();
        event.getTable().addPool(pool);
    }
}
