/*
 * Checks Tinkers modifiers on tool stacks built by Creatures.Tools.with, with one joined player in
 * the overworld and Drowned victims spawned at z 1.5 beside it. Plunder drops are counted with
 * goldBlocks, and Ender Pearl charge is read back from the stack through ToolStack and
 * EnderPearlChargeModifier. Volleys are counted by collecting the arrows after each shot and then
 * removing them, so the next count starts from none. Config overrides fix chances at 1.0 or set
 * limits so each outcome is exact, and are restored after each test.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static com.valtelio.creatures.Creatures.Tools.HELMET;
import static com.valtelio.creatures.Creatures.Tools.LONGBOW;
import static com.valtelio.creatures.Creatures.Tools.PICKAXE;
import static com.valtelio.creatures.Creatures.Tools.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.content.EnderPearlChargeModifier;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModModifiers;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** Job 28: the five Tinkers modifiers on tools that carry them. */
class TinkersModifiersTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = host.join(level);

    @AfterEach
    void restore() {
        config.restore();
    }

    /**
     * Sets the victim's health, so a value of 1 dies to any hit while 20 survives several.
     */
    private Drowned victim(double x, double health) {
        Drowned drowned = Creatures.spawn(EntityType.f_20562_, level, x, 64, 1.5, 0.0F);
        drowned.m_21153_((float) health);
        return drowned;
    }

    /**
     * Skips entities reported as removed, so counts taken later in a test see only drops still
     * present.
     */
    private long goldBlocks() {
        return level.m_45976_(ItemEntity.class, new AABB(-20, 0, -20, 20, 100, 20)).stream()
                .filter(item -> item.m_32055_().m_150930_(Items.f_41912_) && !item.m_213877_()).count();
    }

    @Test
    void plunderDropsFromKillsByTheToolOrTheArmourButNotFromSpawnerMobs() {
        // A chance of 1.0 makes every Plunder kill drop.
        config.set(COMMON.plunderBlockChance, 1.0);
        player.m_21008_(InteractionHand.MAIN_HAND, with(PICKAXE, ModModifiers.PLUNDER_ID, 3));
        player.attack(victim(0.5, 1));
        assertEquals(1, goldBlocks());
        // One Plunder 3 kill gives 200 ticks; the armour kill later adds another 200, for 400 in
        // total.
        assertEquals(200, player.m_21124_(MobEffects.f_19598_).m_19557_());
        var advancement = host.server.m_129889_().m_136041_(new ResourceLocation("valtelio", "plunder_gold_block"));
        assertTrue(player.m_8960_().m_135996_(advancement).m_8193_());

        Drowned caged = victim(2.5, 1);
        // Posting FinalizeSpawn with SPAWNER before the kill is what marks this victim apart from
        // the others, so the count must stay at 1.
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(caged, level, MobSpawnType.SPAWNER));
        player.attack(caged);
        assertEquals(1, goldBlocks(), "a spawner mob gives no plunder");

        // The armour-only multiplier of 10 is set before the kill with no tool in hand, so only
        // the helmet's Plunder 1 can drop.
        config.set(COMMON.plunderArmorOnlyMultiplier, 10.0);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_8061_(EquipmentSlot.HEAD, with(HELMET, ModModifiers.PLUNDER_ID, 1));
        player.attack(victim(4.5, 1));
        assertEquals(2, goldBlocks(), "armour plunder with an empty hand");
        assertEquals(400, player.m_21124_(MobEffects.f_19598_).m_19557_(), "haste adds up");
    }

    @Test
    void enderPearlChargeFillsFromBlocksHitsAndArrowsThenThrowsAPearlWhileBuzzedToolsSkipWear() {
        // A max of 10 and a certain Buzzed skip make the charge cap and the durability counts
        // exact.
        config.set(COMMON.enderPearlChargeMax, 10);
        config.set(COMMON.buzzedNoDurabilityChance, 1.0);
        ItemStack pickaxe = with(PICKAXE, ModModifiers.ENDER_PEARL_ID, 1, ModModifiers.BUZZED_ID, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        Creatures.floor(level, 0, 64, 0, 4);
        player.m_7678_(0.5, 64, 0.5, 0.0F, 60.0F);
        BlockPos ore = new BlockPos(1, 64, 0);
        level.m_46597_(ore, Blocks.f_50069_.m_49966_());
        // Breaking one block adds 2 charge and, with no rum buzz, wears the pickaxe by 1.
        player.breakBlock(ore);
        assertEquals(2, EnderPearlChargeModifier.getCharge(ToolStack.from(pickaxe)));
        assertEquals(1, pickaxe.m_41773_(), "not buzzed: worn");
        // The hit adds 4, taking charge from 2 to 6.
        player.attack(victim(1.5, 20));
        assertEquals(6, EnderPearlChargeModifier.getCharge(ToolStack.from(pickaxe)));
        List<Component> tooltip = new ArrayList<>();
        pickaxe.m_41720_().m_7373_(pickaxe, level, tooltip, TooltipFlag.f_256752_);
        // The bar has one character per point of the max of 10: six # for the charge and four -
        // for the rest, followed by the charge and the max as arguments.
        assertEquals("modifier.valtelio.ender_pearl.charge[######----, 6, 10]", tooltip.get(0).getString());

        assertFalse(EnderPearlChargeModifier.tryUse(player), "not full yet");
        player.m_7292_(new MobEffectInstance(ModEffects.RUM_BUZZ.get(), 600, 0));
        player.attack(victim(1.5, 20));
        // 6 + 4 x 1.5 = 12, which is held at the max of 10.
        assertEquals(10, EnderPearlChargeModifier.getCharge(ToolStack.from(pickaxe)), "4 x 1.5 rounds to 6, kept at the max");
        // Damage stays at 2: 1 from the block and 1 from the unbuzzed first hit; the buzzed hit
        // adds none.
        assertEquals(2, pickaxe.m_41773_(), "buzzed: the hit wore nothing");

        // A full charge lets tryUse throw a pearl and reset charge to 0; with the Buzzed chance at
        // 1.0, its durability cost is skipped too.
        assertTrue(EnderPearlChargeModifier.tryUse(player));
        assertEquals(0, EnderPearlChargeModifier.getCharge(ToolStack.from(pickaxe)));
        assertEquals(2, pickaxe.m_41773_(), "the pearl's cost is buzzed away too");
        ThrownEnderpearl pearl = level.m_45976_(ThrownEnderpearl.class, new AABB(-5, 60, -5, 5, 70, 5)).get(0);
        assertTrue(pearl.getPersistentData().m_128471_("valtelioEnderPearlCharged"));
        host.tick(3);
        assertTrue(pearl.m_213877_());
        // A 40-tick duration with a tolerance of 3 allows for the ticks already run since the
        // teleport.
        assertEquals(40, player.m_21124_(MobEffects.f_19596_).m_19557_(), 3, "speed after the teleport");

        ItemStack bow = with(LONGBOW, ModModifiers.ENDER_PEARL_ID, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        player.m_7678_(0.5, 64, 0.5, 0.0F, 0.0F);
        // With RUM_BUZZ passed to m_21195_ before the shot, the only multiplier expected is the
        // full draw: 4 x 1.5 = 6.
        player.m_21195_(ModEffects.RUM_BUZZ.get());
        player.m_150109_().f_35974_.set(1, new ItemStack(ModItems.VALTELIO_ARROW.get()));
        // The victim is moved to z 3.5, in front of the player, and the charge is checked 4 ticks
        // after the shot, once the arrow can have hit.
        victim(0.5, 20).m_6034_(0.5, 64, 3.5);
        Creatures.shoot(host, player, 20);
        host.tick(4);
        assertEquals(6, EnderPearlChargeModifier.getCharge(ToolStack.from(bow)), "a full draw turns 4 into 6, on the hit");
    }

    @Test
    void touchOfVoidSendsAHitTargetAwayHurtAndRootedThenCoolsDown() {
        player.m_7678_(0.5, 64, 0.5, 0.0F, 0.0F);
        player.m_21008_(InteractionHand.MAIN_HAND, with(PICKAXE, ModModifiers.TOUCH_OF_VOID_ID, 10));
        Drowned target = victim(0.5, 20);
        player.attack(target);
        // Measured from the victim's spawn at (0.5, 1.5) and expected 3.9 to 8.1 blocks away.
        double moved = Math.hypot(target.m_20185_() - 0.5, target.m_20189_() - 1.5);
        assertTrue(moved >= 3.9 && moved <= 8.1, "moved " + moved);
        // 20 - 1 - 2 = 17.
        assertEquals(17.0F, target.m_21223_(), "the hit and 2 void damage");
        // Amplifier 255 is the strength expected for the rooting effect.
        assertEquals(255, target.m_21124_(MobEffects.f_19597_).m_19564_());
        double x = target.m_20185_();
        player.attack(target);
        // The second hit comes within the cooldown, so x must stay unchanged and only the plain
        // hit's 1 damage lands, 17 to 16.
        assertEquals(x, target.m_20185_(), "cooling down");
        assertEquals(16.0F, target.m_21223_());
    }

    /**
     * Restocks one arrow, shoots, then collects every AbstractArrow near the origin and removes
     * it, so each call counts only its own volley.
     */
    private List<AbstractArrow> volley() {
        player.m_150109_().f_35974_.set(1, new ItemStack(ModItems.VALTELIO_ARROW.get()));
        Creatures.shoot(host, player, 20);
        List<AbstractArrow> arrows = level.m_45976_(AbstractArrow.class, new AABB(-5, 60, -5, 5, 70, 5));
        arrows.forEach(AbstractArrow::m_146870_);
        return arrows;
    }

    @Test
    void extraRummificationsFiresAVolleyWhileBuzzedAndSpendsTheBuzz() {
        player.m_7678_(0.5, 64, 0.5, 0.0F, 0.0F);
        player.m_21008_(InteractionHand.MAIN_HAND, with(LONGBOW, ModModifiers.EXTRA_RUMMIFICATIONS_ID, 1));
        assertEquals(1, volley().size(), "sober: one arrow");
        player.m_7292_(new MobEffectInstance(ModEffects.RUM_BUZZ.get(), 600, 0));
        List<AbstractArrow> arrows = volley();
        assertEquals(3, arrows.size());
        // Two of the three arrows are the extras, marked CREATIVE_ONLY pickup.
        assertEquals(2, arrows.stream().filter(a -> a.f_36705_ == AbstractArrow.Pickup.CREATIVE_ONLY).count());
        // 600 - 20 - 100 = 480: 20 ticks pass in the draw and the volley spends 100 ticks of buzz,
        // with a tolerance of 1.
        assertEquals(600 - 20 - 100, player.m_21124_(ModEffects.RUM_BUZZ.get()).m_19557_(), 1);
        player.m_21195_(ModEffects.RUM_BUZZ.get());
        player.m_7292_(new MobEffectInstance(ModEffects.DEMONSHARED_RUM_BUZZ.get(), 600, 0));
        // The demonshared buzz gives five arrows instead of three.
        assertEquals(5, volley().size());
        player.m_21195_(ModEffects.DEMONSHARED_RUM_BUZZ.get());
        // 50 ticks less the 20-tick draw leaves 30, below the 100 a volley costs, so the
        // demonshared buzz runs out and the normal three-arrow volley fires.
        player.m_7292_(new MobEffectInstance(ModEffects.DEMONSHARED_RUM_BUZZ.get(), 50, 0));
        assertEquals(3, volley().size(), "the cost used up the demonshared buzz first: the normal volley");
        assertNull(player.m_21124_(ModEffects.DEMONSHARED_RUM_BUZZ.get()));
    }
}
