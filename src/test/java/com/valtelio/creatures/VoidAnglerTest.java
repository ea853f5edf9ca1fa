/*
 * Drives void anglers in a TestHost End level through four behaviours: natural spawning on a
 * game-time interval, a stare that reveals an angler and later sets it charging, a hurt reaction
 * that tells a creative attacker from a survival one, and lurking versus wandering. Config values
 * are changed through a Creatures helper, and restore() puts them back after each test so they
 * don't carry into the next one. Anglers are found by scanning one large fixed box.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.content.VoidAnglerEntity;
import com.valtelio.registry.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 23: the void angler's natural End spawns, lurk, stare ambush, charge, bite and hurt reaction. */
class VoidAnglerTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();
    /**
     * Each test instance gets its own host, and the End level is taken from it when the instance
     * is built, before any player joins.
     */
    private final ServerLevel end = host.level(Level.f_46430_);

    @AfterEach
    void restore() {
        config.restore();
    }

    private static List<VoidAnglerEntity> anglers(ServerLevel level) {
        // The box spans 2000 blocks in x and z and y -100 to 400, which covers every spot these
        // tests place anglers or expect them, including the ring around x 100, z -50.
        return level.m_45976_(VoidAnglerEntity.class, new AABB(-1000, -100, -1000, 1000, 400, 1000));
    }

    private VoidAnglerEntity angler(double x, double y, double z) {
        return Creatures.spawn(ModEntities.VOID_ANGLER.get(), end, x, y, z, 0.0F);
    }

    @Test
    void theEndSpawnsAnAnglerInARingAroundAPlayerOnEachInterval() {
        // A chance of 1.0 makes every interval roll succeed, so the result depends only on timing
        // and distance.
        config.set(COMMON.voidAnglerNaturalSpawnChance, 1.0);
        // Min and max given the wrong way round: the ring is still 24 to 64 blocks.
        config.set(COMMON.voidAnglerNaturalSpawnMinDistance, 64);
        config.set(COMMON.voidAnglerNaturalSpawnMaxDistance, 24);
        ServerPlayer player = host.join(end);
        player.m_6034_(100, 40, -50);
        host.join(host.overworld());
        // Both levels start at 598: the first tick is not yet the spawn tick, and the second must
        // be. Setting 1199 later and ticking once repeats the same boundary one interval on.
        end.setGameTime(598);
        host.overworld().setGameTime(598);
        host.tick(1);
        assertTrue(anglers(end).isEmpty(), "not on the interval yet");
        host.tick(1);
        List<VoidAnglerEntity> spawned = anglers(end);
        assertEquals(1, spawned.size());
        VoidAnglerEntity angler = spawned.get(0);
        // The player stands at x 100, z -50, and the centre of that block is 100.5, -49.5; the
        // half-block slack on each side of 24 to 64 allows for the angler standing at a block
        // centre.
        double distance = Math.hypot(angler.m_20185_() - 100.5, angler.m_20189_() + 49.5);
        assertTrue(distance >= 23.5 && distance <= 64.5, "distance " + distance);
        // The player's feet are at y 40, so an angler at up to 48.5 spawns at most 8.5 blocks
        // above them and never below y 0.
        assertTrue(angler.m_20186_() >= 0 && angler.m_20186_() <= 48.5, "y " + angler.m_20186_());
        assertTrue(angler.m_21532_());
        assertTrue(anglers(host.overworld()).isEmpty(), "only the End spawns anglers");

        // One angler is already in the player's area: the next interval adds none.
        end.setGameTime(1199);
        host.tick(1);
        // Still exactly one angler: the player's area already holds one, so this interval spawns
        // none.
        assertEquals(1, anglers(end).size());
    }

    @Test
    void aHiddenAnglerStaredAtChargesAfterTheStareAndBites() {
        ServerPlayer player = host.join(end);
        player.m_6034_(0, 0.47, 0); // eyes at y 2, looking along +z at the angler
        // The angler is at eye height, 20 blocks along +z, so it sits on the player's line of
        // sight from the first tick.
        VoidAnglerEntity angler = angler(0, 2, 20);
        assertFalse(angler.isRevealed());
        host.tick(1);
        assertTrue(angler.isRevealed(), "caught staring");
        assertFalse(angler.isCharging());
        int ticks = 1;
        // The loop polls one tick at a time, capped at 80 ticks so that an angler which never
        // charges fails the check below instead of looping forever; ticks starts at 1 to count the
        // tick that revealed the angler.
        while (!angler.isCharging() && ticks < 80) {
            host.tick(1);
            ticks++;
        }
        assertTrue(angler.isCharging());
        // The charge must start strictly after the configured stare length.
        assertTrue(ticks > COMMON.voidAnglerStareTicks.get(), "charged after " + ticks);
        assertSame(player, angler.m_5448_());
        // The loop stops as soon as health leaves 20, or after 30 ticks; ending at 14 means a
        // single bite of 6.
        for (int i = 0; i < 30 && player.m_21223_() == 20.0F; i++) {
            host.tick(1);
        }
        assertEquals(14.0F, player.m_21223_(), "bitten for the angler's attack damage");
    }

    @Test
    void aHiddenAnglerHurtByASurvivalPlayerChargesThem() {
        ServerPlayer builder = host.join(end);
        builder.setGameMode(true, false);
        ServerPlayer player = host.join(end);
        builder.m_6034_(0, 2, 0);
        player.m_7678_(0, 2, 0, 180.0F, 0.0F);
        VoidAnglerEntity angler = angler(0, 2, 20);

        // The creative hit still takes the angler's health to 39, but it stays hidden and does not
        // charge.
        builder.attack(angler);
        assertEquals(39.0F, angler.m_21223_());
        assertFalse(angler.isRevealed(), "a creative player is no prey");
        assertFalse(angler.isCharging());

        player.attack(angler);
        // A survival hit alone is enough: no stare is needed, and in the same call the angler
        // charges and targets the attacker.
        assertTrue(angler.isCharging());
        assertSame(player, angler.m_5448_());
        // Two hits in one tick: the hurt sound plays once in its cooldown window.
        assertEquals(1, end.sounds().stream().filter(s -> s.contains("angler_hurt")).count());
    }

    @Test
    void aLurkingAnglerStaysHiddenAndHeadsForThePlayer() {
        // A chance of 1.0 makes the lurk check fire on every roll.
        config.set(COMMON.voidAnglerLurkCheckChance, 1.0);
        ServerPlayer player = host.join(end);
        player.m_6034_(0, 2, 0);
        VoidAnglerEntity angler = angler(0, 2, -40); // behind the player, who looks along +z
        host.tick(2);
        assertFalse(angler.isRevealed());
        assertNull(angler.m_5448_());
        Vec3 heading = angler.m_21573_().target();
        // Only the horizontal distance from the player at 0, 0 counts; starting 40 blocks out, a
        // waypoint under 29.5 means the angler moved in toward the player.
        assertTrue(Math.hypot(heading.f_82479_, heading.f_82481_) < 29.5, "lurk waypoint " + heading);

        // A player flying above the chase height is not lurked: the angler wanders off.
        player.m_6034_(0, 100, 0);
        // A second angler is spawned at the same spot, so the first angler's chosen path plays no
        // part in this check.
        VoidAnglerEntity other = angler(0, 2, -40);
        host.tick(2);
        Vec3 wander = other.m_21573_().target();
        // At 29.5 or more, the new target has not been drawn in toward the player, which now flies
        // at y 100.
        assertTrue(Math.hypot(wander.f_82479_, wander.f_82481_) >= 29.5, "wander point " + wander);
    }
}
