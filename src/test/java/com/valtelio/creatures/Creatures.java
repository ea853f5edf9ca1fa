package com.valtelio.creatures;

import java.util.ArrayDeque;
import java.util.Deque;

import com.valtelio.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.item.ModifiableLauncherItem;
import slimeknights.tconstruct.tools.TinkerTools;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** Test helpers for the creature, gear and rule jobs: config undone after each test, Tinkers tools, shooting, spawning. */
final class Creatures {
    private final Deque<Runnable> undo = new ArrayDeque<>();

    <T> void set(ForgeConfigSpec.ConfigValue<T> value, T setting) {
        T old = value.get();
        undo.push(() -> value.set(old));
        value.set(setting);
    }

    void restore() {
        while (!undo.isEmpty()) {
            undo.pop().run();
        }
    }

    /** Tinkers' own tools, as the host registers them. */
    static final class Tools {
        static final ModifiableItem PICKAXE = TinkerTools.PICKAXE;
        static final ModifiableItem HELMET = TinkerTools.PLATE_HELMET;
        static final ModifiableLauncherItem LONGBOW = TinkerTools.LONGBOW;

        /** A stack of the tool carrying the modifier levels, as a modifier table applies them. */
        static ItemStack with(Item tool, Object... modifiersAndLevels) {
            ItemStack stack = new ItemStack(tool);
            for (int i = 0; i < modifiersAndLevels.length; i += 2) {
                ToolStack.from(stack).addModifier((ModifierId) modifiersAndLevels[i], (Integer) modifiersAndLevels[i + 1]);
            }
            return stack;
        }
    }

    /** Draws the bow in the player's main hand for the ticks, then lets go. */
    static void shoot(TestHost host, Player player, int drawTicks) {
        player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        host.tick(drawTicks);
        player.releaseUsingItem();
    }

    /** An entity of the type added to the level at the position, facing along yaw. */
    static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z, float yaw) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, yaw, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    /** A stone floor at y - 1 around (x, z). */
    static void floor(Level level, int x, int y, int z, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                level.m_46597_(new BlockPos(x + dx, y - 1, z + dz), Blocks.f_50069_.m_49966_());
            }
        }
    }
}
