/*
 * Edible fish that, once a player finishes eating it on the server, teleports that player to a
 * spot chosen by TeleportUtil, passing a radius of 18 and 20 attempts.
 */
package com.valtelio.content;

import com.valtelio.util.TeleportUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WarpedFishItem extends DescribedItem {
    private static final double TELEPORT_RADIUS = 18.0D;
    private static final int TELEPORT_ATTEMPTS = 20;

    public WarpedFishItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The inherited eating result is computed first and returned on every path, so the stack
        // is handled the same whether or not a teleport happens.
        ItemStack result = super.m_5922_(stack, level, entity);
        if (!(level instanceof ServerLevel serverLevel)) {
            return result;
        }
        // Only players are teleported; any other eater just gets the normal result.
        if (!(entity instanceof Player player)) {
            return result;
        }

        Vec3 destination = TeleportUtil.findVisibleSafeDestination(
                serverLevel,
                player,
                player,
                TELEPORT_RADIUS,
                TELEPORT_ATTEMPTS
        );
        // With no destination the fish is still eaten, only without the move.
        if (destination == null) {
            return result;
        }

        // Effects are played before the move, while the player's position still marks the
        // departure point. Both ends get the same sound and 16 particles raised half a block.
        this.playTeleportEffects(serverLevel, player.m_20182_(), destination);
        TeleportUtil.teleportEntity(serverLevel, player, destination);
        return result;
    }

    private void playTeleportEffects(ServerLevel level, Vec3 from, Vec3 to) {
        level.m_5594_(null, BlockPos.m_274446_(from), SoundEvents.f_11857_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123760_, from.f_82479_, from.f_82480_ + 0.5D, from.f_82481_, 16, 0.25D, 0.45D, 0.25D, 0.1D);

        level.m_5594_(null, BlockPos.m_274446_(to), SoundEvents.f_11857_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123760_, to.f_82479_, to.f_82480_ + 0.5D, to.f_82481_, 16, 0.25D, 0.45D, 0.25D, 0.1D);
    }
}
