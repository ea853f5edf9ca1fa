/*
 * Checks the valtelio tools and armour against the config and the weather. Config values set in a
 * test are undone after each one. The tests read dig speed with and without rain and under a roof,
 * and tool wear with the water chance at zero. They also check that a sword hit in the rain gives
 * nausea, and that the armour's defence comes from the config while only the full set gives its
 * underwater effect.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtelio.TestHost;
import com.valtelio.content.ValtelioArmorMaterial;
import com.valtelio.content.ValtelioTier;
import com.valtelio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 26: the valtelio tools and armour. */
class GearTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = host.join(level);
    /**
     * Stone is both the block being dug and the roof placed over the player.
     */
    private final BlockState stone = Blocks.f_50069_.m_49966_();

    @AfterEach
    void restore() {
        config.restore();
    }

    @Test
    void toolsTakeTheirTierFromConfigAndDigFasterInTheRainUnlessCovered() {
        ItemStack pickaxe = new ItemStack(ModItems.VALTELIO_PICKAXE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        player.m_6034_(0.5, 64, 0.5);
        BlockPos pos = new BlockPos(1, 64, 0);
        assertSame(ValtelioTier.INSTANCE, ((TieredItem) pickaxe.m_41720_()).m_43314_());
        assertEquals(750, pickaxe.m_41776_());
        // With the default config the tool speed is 7. Setting it to 10 changes the result at
        // once, without rebuilding the item.
        assertEquals(7.0F, player.destroySpeed(stone, pos));
        config.set(COMMON.toolSpeed, 10.0);
        assertEquals(10.0F, player.destroySpeed(stone, pos));
        level.setRaining(true);
        // Rain raises 10 to 12, which is 1.2 times the base speed.
        assertEquals(12.0F, player.destroySpeed(stone, pos), 1.0E-5F);
        // A block at y 70 stands over the player's column and keeps the rain off.
        level.m_46597_(new BlockPos(0, 70, 0), stone);
        assertEquals(10.0F, player.destroySpeed(stone, pos), "under a roof the rain does not reach");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VALTELIO_STEEL_INGOT.get()));
        assertEquals(1.0F, player.destroySpeed(stone, pos), "no tool, no bonus");
    }

    @Test
    void toolsWearByTheWaterChanceAndASwordInTheRainMakesItsTargetNauseous() {
        // A water chance of zero means wet use never wears a tool, which makes the rain cases
        // deterministic.
        config.set(COMMON.toolWaterDurabilityChance, 0.0);
        ItemStack pickaxe = new ItemStack(ModItems.VALTELIO_PICKAXE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        player.m_6034_(0.5, 64, 0.5);
        BlockPos pos = new BlockPos(1, 64, 0);
        level.m_46597_(pos, stone);
        assertTrue(player.breakBlock(pos));
        // Dry, each broken block takes one point of durability.
        assertEquals(1, pickaxe.m_41773_(), "dry: every block wears it");
        level.setRaining(true);
        level.m_46597_(pos, stone);
        player.breakBlock(pos);
        assertEquals(1, pickaxe.m_41773_(), "wet: by the chance, here none");

        ItemStack sword = new ItemStack(ModItems.VALTELIO_SWORD.get());
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        Drowned wet = Creatures.spawn(EntityType.f_20562_, level, 2, 64, 0, 0.0F);
        player.attack(wet);
        // A hit in the rain makes the target nauseous and, with the chance at zero, costs the
        // sword nothing.
        assertTrue(wet.m_21023_(MobEffects.f_19604_));
        assertEquals(0, sword.m_41773_());
        level.setRaining(false);
        Drowned dry = Creatures.spawn(EntityType.f_20562_, level, 2, 64, 0, 0.0F);
        player.attack(dry);
        assertFalse(dry.m_21023_(MobEffects.f_19604_));
        // A dry hit gives no nausea and wears the sword by one.
        assertEquals(1, sword.m_41773_());
    }

    @Test
    void armourTakesItsDefenceFromConfigAndTheFullSetBreathesUnderWater() {
        ArmorItem chestplate = (ArmorItem) ModItems.VALTELIO_CHESTPLATE.get();
        assertSame(ValtelioArmorMaterial.INSTANCE, chestplate.m_40401_());
        // The default chestplate defence is 6, and the config value 9 is read live.
        assertEquals(6, chestplate.m_40404_());
        config.set(COMMON.armorDefenseChestplate, 9);
        assertEquals(9, chestplate.m_40404_());
        assertEquals(240, new ItemStack(chestplate).m_41776_());

        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.VALTELIO_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(chestplate));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.VALTELIO_LEGGINGS.get()));
        // One tick lets the set check run after each change of equipment.
        host.tick(1);
        assertFalse(player.m_21023_(MobEffects.f_19608_), "three pieces are not the set");
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.VALTELIO_BOOTS.get()));
        host.tick(1);
        assertTrue(player.m_21023_(MobEffects.f_19608_));
    }
}
