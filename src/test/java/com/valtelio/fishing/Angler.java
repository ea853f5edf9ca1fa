package com.valtelio.fishing;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.valtelio.TestHost;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

/** The host's part for the fishing tests: a pool to fish in, a player with a rod, config set for one test. */
final class Angler {
    final TestHost host = new TestHost();
    final ServerLevel level;
    final ServerPlayer player;
    private final Map<ConfigValue<?>, Object> saved = new LinkedHashMap<>();

    /** A 21x21 pool of the fluid three deep with its top at y, the player on a stone block 2 above it, facing it. */
    Angler(ResourceKey<Level> dimension, Block fluid, int y, String biome) {
        level = host.level(dimension);
        level.setBiome(new ResourceLocation(biome));
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                for (int dy = 0; fluid != null && dy < 3; dy++) {
                    level.m_7731_(new BlockPos(x, y - dy, z), fluid.m_49966_(), 3);
                }
            }
        }
        level.m_7731_(new BlockPos(0, y + 1, 0), Blocks.f_50069_.m_49966_(), 3);
        player = host.join(level);
        player.m_6034_(0.5, y + 2, 0.5);
        player.m_146926_(30F);
    }

    <T> Angler set(ConfigValue<T> value, T to) {
        saved.putIfAbsent(value, value.get());
        value.set(to);
        return this;
    }

    @SuppressWarnings("unchecked")
    void reset() {
        saved.forEach((value, old) -> ((ConfigValue<Object>) value).set(old));
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Uses what the player holds, as a right-click does. */
    void use() {
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    /** Ticks the server until a fish bites on the player's line (or the ticks run out); returns the ticks taken. */
    int waitForBite(int maxTicks) {
        FishingHook hook = player.f_36083_;
        int ticks = 0;
        while (ticks < maxTicks && !hook.isBiting()) {
            host.tick(1);
            ticks++;
        }
        return ticks;
    }

    int castUntilBite(int maxTicks) {
        use();
        return waitForBite(maxTicks);
    }

    /** Casts, waits for a bite, reels in; returns the items the catch dropped, which the player takes with its orbs. */
    List<ItemStack> fish() {
        List<Entity> before = List.copyOf(level.entities());
        castUntilBite(2000);
        use();
        List<Entity> caught = level.entities().stream().filter(e -> !before.contains(e)
                && (e instanceof ItemEntity || e instanceof ExperienceOrb)).toList();
        caught.forEach(Entity::m_146870_);
        return caught.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    long count(Class<? extends Entity> type) {
        return level.entities().stream().filter(type::isInstance).filter(e -> !e.m_213877_()).count();
    }
}
