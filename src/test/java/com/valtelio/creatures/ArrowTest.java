/*
 * Shoots both valtelio arrow items from a Tinkers longbow at a drowned standing on a stone floor.
 * The test ticks until each arrow is spent, then checks ammo use, the target's health and burning.
 * A second test checks pickup of stuck arrows: the player who shot one gets it back, and an arrow
 * spawned with no shooter stays in the ground. flying() finds the arrow just shot, and hit() waits
 * for it to land.
 */
package com.valtelio.creatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.content.DemonsharedValtelioArrowEntity;
import com.valtelio.content.ValtelioArrowEntity;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Job 25: the two arrow items shoot their entities from a bow; damage, the demonshared fire, pickup. */
class ArrowTest {
    private final TestHost host = new TestHost();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = host.join(level);

    /**
     * Returns the first arrow near the origin that is not stuck in the ground, or null when none
     * is in flight.
     */
    private AbstractArrow flying() {
        return level.m_45976_(AbstractArrow.class, new AABB(-20, 0, -20, 20, 100, 20)).stream().filter(a -> !a.inGround()).findFirst().orElse(null);
    }

    /**
     * Ticks at most 10 times, stopping early once the arrow is removed.
     */
    private void hit(AbstractArrow arrow) {
        for (int i = 0; i < 10 && !arrow.m_213877_(); i++) {
            host.tick(1);
        }
        assertTrue(arrow.m_213877_(), "spent on the target");
    }

    @Test
    void bothArrowItemsShootTheirArrowsWhichHitForTheirDamageAndTheDemonsharedOneBurns() {
        Creatures.floor(level, 0, 64, 6, 8);
        player.m_7678_(0.5, 64, 0.5, 0.0F, 0.0F);
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Creatures.Tools.LONGBOW));
        player.m_150109_().f_35974_.set(1, new ItemStack(ModItems.VALTELIO_ARROW.get(), 2));

        // A draw of zero ticks fires nothing and keeps both arrows.
        Creatures.shoot(host, player, 0);
        assertEquals(null, flying(), "let go at once: no shot");
        assertEquals(2, player.m_150109_().f_35974_.get(1).m_41613_());

        // The target stands 10 blocks straight ahead of the player, who faces yaw 0.
        Drowned target = Creatures.spawn(EntityType.f_20562_, level, 0.5, 64, 10.5, 0.0F);
        Creatures.shoot(host, player, 20);
        AbstractArrow arrow = flying();
        assertInstanceOf(ValtelioArrowEntity.class, arrow);
        assertEquals(1, player.m_150109_().f_35974_.get(1).m_41613_());
        hit(arrow);
        // A drowned has 20 health: 20 − ceil(3 × 2.5) = 20 − 8 = 12.
        assertEquals(12.0F, target.m_21223_(), "a full draw hits for ceil(3 x 2.5)");
        assertFalse(target.m_6060_());

        player.m_150109_().f_35974_.set(1, new ItemStack(ModItems.DEMONSHARED_VALTELIO_ARROW.get()));
        Creatures.shoot(host, player, 20);
        arrow = flying();
        assertInstanceOf(DemonsharedValtelioArrowEntity.class, arrow);
        // The demonshared arrow is already burning in flight.
        assertTrue(arrow.m_6060_());
        hit(arrow);
        // The second hit takes a further 8, from 12 down to 4.
        assertEquals(4.0F, target.m_21223_());
        assertTrue(target.m_6060_(), "set alight");
    }

    @Test
    void stuckArrowsThatAPlayerShotGoBackToHimAndOthersStay() {
        Creatures.floor(level, 0, 64, 3, 6);
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Creatures.Tools.LONGBOW));
        for (Item item : List.of(ModItems.VALTELIO_ARROW.get(), ModItems.DEMONSHARED_VALTELIO_ARROW.get())) {
            // Pitch 30 aims down so the arrow sticks in the floor within 3 ticks.
            player.m_7678_(0.5, 64, 0.5, 0.0F, 30.0F); // looking down at the floor ahead
            player.m_150109_().f_35974_.set(1, new ItemStack(item));
            Creatures.shoot(host, player, 20);
            AbstractArrow arrow = flying();
            host.tick(3);
            assertTrue(arrow.inGround());
            // The shot used the only arrow in slot 1.
            assertTrue(player.m_150109_().f_35974_.get(1).m_41619_());

            // Moving onto the arrow's spot and ticking once lets pickup run.
            player.m_6034_(arrow.m_20185_(), 64, arrow.m_20189_());
            host.tick(1);
            assertTrue(arrow.m_213877_(), "picked up");
            // Exactly one arrow of this item is back across the whole inventory.
            assertEquals(1, player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum());
        }

        // Spawned directly with no owner, just above the floor so it lands within 5 ticks.
        AbstractArrow summoned = Creatures.spawn(ModEntities.VALTELIO_ARROW.get(), level, 3.5, 64.2, 3.5, 0.0F);
        host.tick(5);
        assertTrue(summoned.inGround());
        player.m_6034_(3.5, 64, 3.5);
        host.tick(1);
        assertFalse(summoned.m_213877_(), "an arrow no player shot stays");
    }
}
