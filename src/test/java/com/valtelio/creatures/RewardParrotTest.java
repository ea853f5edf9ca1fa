/*
 * Tests the Totally Normal Cookie item and the RewardParrotEntity it controls, with one joined
 * player and one cookie stack made fresh for each test instance. Using the cookie toggles the
 * owner's parrot: one use summons it, the next removes it. The level's recorded sounds follow the
 * same order. The second test shortens the reward timing through config so that a parrot whose
 * owner keeps moving drops one reward from an expected set. It then checks how shoulder parrots
 * react when the cookie leaves the hand.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.valtelio.TestHost;
import com.valtelio.content.RewardParrotEntity;
import com.valtelio.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 24: the Totally Normal Cookie and its reward parrot. */
class RewardParrotTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = host.join(level);
    private final ItemStack cookie = new ItemStack(ModItems.TOTALLY_NORMAL_COOKIE.get());

    @AfterEach
    void restore() {
        config.restore();
    }

    /**
     * Both helpers scan a fixed box from -50 to 50 in x and z and from 0 to 100 in y; the player
     * stays near (0.5, 64, 0.5), so anything the tests create falls inside.
     */
    private List<RewardParrotEntity> parrots() {
        return level.m_45976_(RewardParrotEntity.class, new AABB(-50, 0, -50, 50, 100, 50));
    }

    private List<ItemEntity> drops() {
        return level.m_45976_(ItemEntity.class, new AABB(-50, 0, -50, 50, 100, 50));
    }

    /**
     * Uses the shared cookie field, so every call goes through the same item with this instance's
     * level and player.
     */
    private void useCookie() {
        cookie.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    @Test
    void theCookieSummonsItsOwnersParrotAndDismissesItOnTheNextUse() {
        player.m_21008_(InteractionHand.MAIN_HAND, cookie);
        useCookie();
        assertEquals(1, parrots().size());
        RewardParrotEntity parrot = parrots().get(0);
        assertEquals(player.m_20148_(), parrot.m_21805_());
        // The second use must remove the existing parrot rather than summon another; the third
        // brings a new one.
        useCookie();
        assertTrue(parrot.m_213877_());
        assertTrue(parrots().isEmpty());
        useCookie();
        assertEquals(1, parrots().size());
        String summon = SoundEvents.f_215699_.toString();
        // The expected list follows the three uses: the summon sound, the sound for the removal,
        // then the summon sound again.
        assertEquals(List.of(summon, SoundEvents.f_215698_.toString(), summon), level.sounds());
    }

    @Test
    void theParrotDropsItsRewardOnceItsOwnerHasWalkedAndDismissesWithoutTheCookie() {
        // A start distance of 4 and a min delay equal to the max, 6 ticks, make the reward timing
        // fixed.
        config.set(COMMON.rewardParrotStartDistance, 4.0);
        config.set(COMMON.rewardParrotMinDelayTicks, 6);
        config.set(COMMON.rewardParrotMaxDelayTicks, 6);
        Creatures.floor(level, 0, 64, 0, 3);
        player.m_6034_(0.5, 64, 0.5);
        player.m_21008_(InteractionHand.MAIN_HAND, cookie);
        useCookie();
        // 60 ticks is ten times the delay, so a missing drop cannot come from waiting too little.
        host.tick(60);
        assertTrue(drops().isEmpty(), "an owner standing still earns nothing");

        double angle = 0;
        // Walks the player on a circle of radius 1.2 around (0.5, 0.5), 0.6 radians per tick,
        // until the first drop or 100 ticks. Each step is about 2 * 1.2 * sin(0.3), roughly 0.71
        // blocks, so 100 ticks cover about 71 blocks, well past the start distance of 4.
        for (int i = 0; i < 100 && drops().isEmpty(); i++) {
            angle += 0.6;
            player.m_6034_(0.5 + 1.2 * Math.cos(angle), 64, 0.5 + 1.2 * Math.sin(angle));
            host.tick(1);
        }
        assertEquals(1, drops().size());
        Set<Item> rewards = Set.of(Items.f_42587_, ModItems.VALTELIO_NUGGET.get(), Items.f_42616_);
        assertTrue(rewards.contains(drops().get(0).m_32055_().m_41720_()), "from entities/reward_parrot");

        // Without the cookie the reward parrot leaves the shoulder, a plain parrot stays.
        CompoundTag reward = new CompoundTag();
        reward.m_128359_("id", "valtelio:reward_parrot");
        CompoundTag plain = new CompoundTag();
        plain.m_128359_("id", "minecraft:parrot");
        // The two compounds differ only in their id string, so the checks below tell by id which
        // parrot the shoulder kept.
        player.m_36362_(reward);
        player.m_36364_(plain);
        host.tick(1);
        // Checked one tick after setup, while the cookie is still held.
        assertFalse(player.m_36331_().m_128456_(), "kept while the cookie is carried");
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        host.tick(1);
        assertTrue(player.m_36331_().m_128456_());
        // After the cookie is gone, the plain parrot's tag is expected under m_36332_, found by
        // its id.
        assertEquals("minecraft:parrot", player.m_36332_().m_128461_("id"));
        assertTrue(parrots().isEmpty(), "the live parrot leaves too");
    }
}
