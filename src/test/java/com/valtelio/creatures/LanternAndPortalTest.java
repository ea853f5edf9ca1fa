/*
 * Exercises two mod blocks in a TestHost world and rolls back config changes after each test
 * through Creatures. The lantern test places the lantern, spawns six Drowned in a row at z 10, and
 * sets one of them on the player with m_6710_. Exactly four monsters should then path to the block
 * centre, and only after the light drops and one lantern interval runs; they should then come
 * within 8 blocks. The portal test checks that a void fishing portal keeps a player standing in it
 * in the same level while a mob falls through. A vanilla block placed in the overworld does send a
 * player into that level.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.content.AlluringLanternBlockEntity;
import com.valtelio.content.VoidFishingPortalBlockEntity;
import com.valtelio.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 31: the alluring lantern and the void fishing portal block. */
class LanternAndPortalTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();

    @AfterEach
    void restore() {
        config.restore();
    }

    @Test
    void theLanternCallsIdleMonstersInTheDarkUpToItsLimitPerPass() {
        ServerLevel level = host.overworld();
        Creatures.floor(level, 0, 64, 0, 12);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModBlocks.ALLURING_LANTERN.get().m_49966_());
        assertInstanceOf(AlluringLanternBlockEntity.class, level.m_7702_(pos));
        List<Drowned> monsters = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // x runs -5, -3, -1, 1, 3, 5 at z 10, so each monster starts about 9.5 to 11 blocks
            // from the lantern centre.
            monsters.add(Creatures.spawn(EntityType.f_20562_, level, -5 + 2 * i, 64, 10, 0.0F));
        }
        ServerPlayer player = host.join(level);
        player.m_6034_(5, 64, -10);
        monsters.get(0).m_6710_(player);
        Vec3 centre = new Vec3(0.5, 64.5, 0.5);

        host.tick(1);
        // Vec3.equals only matches if the lantern aims at exactly the block centre, (0.5, 64.5,
        // 0.5) for pos (0, 64, 0).
        assertEquals(0, monsters.stream().filter(m -> centre.equals(m.m_21573_().target())).count(), "full daylight: no lure");
        level.setLight(0);
        // One configured interval lets one lure pass run after the light drops.
        host.tick(COMMON.alluringLanternTickIntervalTicks.get());
        // Six monsters, one of them set on the player, leave five candidates, so a count of four
        // shows the per-pass limit, not the supply of monsters, caps the lure.
        assertEquals(4, monsters.stream().filter(m -> centre.equals(m.m_21573_().target())).count());
        assertTrue(monsters.get(0).m_21573_().target() == null, "a monster with a target goes its own way");

        host.tick(COMMON.alluringLanternTickIntervalTicks.get());
        // The check is on squared distance, so 8.0 * 8.0 is a radius of 8 blocks, closer than any
        // monster started.
        assertEquals(4, monsters.stream().filter(m -> m.m_20238_(centre) < 8.0 * 8.0).count(), "they walk to it");
    }

    @Test
    void theVoidFishingPortalHoldsNothingUpAndSendsNobodyAway() {
        ServerLevel end = host.level(Level.f_46430_);
        BlockPos pos = new BlockPos(0, 64, 0);
        end.m_46597_(pos, ModBlocks.VOID_FISHING_PORTAL.get().m_49966_());
        assertInstanceOf(VoidFishingPortalBlockEntity.class, end.m_7702_(pos));
        ServerPlayer angler = host.join(end);
        angler.m_6034_(0.5, 64, 0.5);
        host.tick(5);
        assertSame(end, angler.m_9236_(), "unlike an end portal, it sends nobody away");

        // A second portal block at pos.m_7495_() with the mob spawned at y 66 means it must pass
        // both blocks; ending below 62 puts it under the first portal's y 64.
        end.m_46597_(pos.m_7495_(), ModBlocks.VOID_FISHING_PORTAL.get().m_49966_());
        Drowned diver = Creatures.spawn(EntityType.f_20562_, end, 0.5, 66, 0.5, 0.0F);
        host.tick(20);
        assertTrue(diver.m_20186_() < 62, "falls through it: " + diver.m_20186_());

        ServerLevel overworld = host.overworld();
        overworld.m_46597_(pos, Blocks.f_50257_.m_49966_());
        ServerPlayer traveller = host.join(overworld);
        traveller.m_6034_(0.5, 64, 0.5);
        host.tick(1);
        assertSame(end, traveller.m_9236_(), "the vanilla end portal it stands for does");
    }
}
