/*
 * Tinkers' Construct modifier that may add one rolled plunder drop during loot processing. Block
 * loot counts only for blocks in the Forge ores tag, and it adds nothing when silk touch applies.
 * Other loot needs an entity in the context and may skip mobs flagged as spawner spawns.
 * PlunderUtil makes the roll and runs the player effects, using the modifier level and any player
 * found in the context.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.util.PlunderUtil;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.Tags;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ProcessLootModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class PlunderModifier extends Modifier implements ProcessLootModifierHook {
    @Override
    protected void registerHooks(ModuleHookMap.Builder builder) {
        // Without this registration the process-loot hook is never called for this modifier.
        builder.addHook(this, ModifierHooks.PROCESS_LOOT);
    }

    @Override
    public void processLoot(IToolStackView tool, ModifierEntry modifier, List<ItemStack> generatedLoot, LootContext context) {
        // The block-state parameter picks the branch: present means block loot, absent means
        // entity loot.
        if (context.m_78936_(LootContextParams.f_81461_)) {
            BlockState blockState = context.m_78953_(LootContextParams.f_81461_);
            if (blockState == null || !blockState.m_204336_(Tags.Blocks.ORES)) {
                return;
            }
            if (hasSilkTouch(context, blockState, generatedLoot)) {
                return;
            }
            applyPlunderDrops(generatedLoot, context, modifier.getLevel(), true);
            // Returning here keeps block loot out of the entity branch below.
            return;
        }

        if (!context.m_78936_(LootContextParams.f_81455_)) {
            return;
        }

        // Mobs flagged "valtelioSpawnerSpawn" are skipped only while this config option is on. A
        // missing key reads as false.
        if (ValtelioConfig.COMMON.plunderIgnoreSpawnerMobs.get()) {
            Entity entity = context.m_78953_(LootContextParams.f_81455_);
            if (entity != null && entity.getPersistentData().m_128471_("valtelioSpawnerSpawn")) {
                return;
            }
        }
        applyPlunderDrops(generatedLoot, context, modifier.getLevel(), false);
    }

    private static void applyPlunderDrops(List<ItemStack> generatedLoot, LootContext context, int rawLevel, boolean forOres) {
        Player player = getPlunderPlayer(context, forOres);
        // Without a player the armor level is 0. forOres tells PlunderUtil which kind of drop to
        // roll.
        int armorLevel = player != null ? PlunderUtil.getArmorPlunderLevel(player) : 0;
        float chanceMultiplier = PlunderUtil.getArmorChanceMultiplier(armorLevel);
        ItemStack drop = PlunderUtil.rollPlunderDrop(context.m_230907_(), rawLevel, forOres, chanceMultiplier);
        // An empty roll adds nothing and skips all player effects.
        if (drop.m_41619_()) {
            return;
        }
        generatedLoot.add(drop);
        // The follow-up calls need a player, so loot without one gets only the item.
        if (player != null) {
            PlunderUtil.applyPlunderHaste(player, drop);
            PlunderUtil.maybeAwardPlunderGoldBlock(player, drop);
            PlunderUtil.playPlunderSound(player);
        }
    }

    /**
     * The block counts as silk-touched if the tool has silk touch at any level, or if the loot
     * already holds the block's own item. A block whose item is Items.f_41852_ skips the loot scan
     * and returns false.
     */
    private static boolean hasSilkTouch(LootContext context, BlockState blockState, List<ItemStack> generatedLoot) {
        ItemStack toolStack = context.m_78953_(LootContextParams.f_81463_);
        if (toolStack != null && EnchantmentHelper.m_44843_(Enchantments.f_44985_, toolStack) > 0) {
            return true;
        }

        Item oreItem = blockState.m_60734_().m_5456_();
        if (oreItem == Items.f_41852_) {
            return false;
        }

        for (ItemStack stack : generatedLoot) {
            if (!stack.m_41619_() && stack.m_41720_() == oreItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ore loot takes the player from the same parameter the entity branch checks, and mob loot
     * takes it from a different one. A source that is not a player gives null.
     */
    private static Player getPlunderPlayer(LootContext context, boolean forOres) {
        Entity source = forOres
            ? context.m_78953_(LootContextParams.f_81455_)
            : context.m_78953_(LootContextParams.f_81458_);
        if (source instanceof Player player) {
            return player;
        }
        return null;
    }
}
