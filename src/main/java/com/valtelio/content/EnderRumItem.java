/*
 * Ender rum drink that supplies the ender rum buzz effect. After the parent's handling, it saves
 * the player's dimension, position and facing as a return point in the player's persistent data.
 * On a server level it may then, with a configured chance, teleport the player to a visible safe
 * spot within the configured distance range. Its tooltip adds one extra description line.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;
import com.valtelio.util.TeleportUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

public class EnderRumItem extends RumGlassItem {
    public EnderRumItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected MobEffect getRumEffect() {
        return ModEffects.ENDER_RUM_BUZZ.get();
    }

    @Override
    protected void onRumApplied(Player player) {
        // The parent's handling runs first, so the return point and any teleport come after it.
        super.onRumApplied(player);
        CompoundTag data = player.getPersistentData();
        // Each drink overwrites the previous return point with a fresh tag, and this happens on
        // both sides before the server check below.
        CompoundTag returnTag = new CompoundTag();
        ResourceLocation dimension = player.m_9236_().m_46472_().m_135782_();
        returnTag.m_128359_("dimension", dimension.toString());
        returnTag.m_128347_("x", player.m_20185_());
        returnTag.m_128347_("y", player.m_20186_());
        returnTag.m_128347_("z", player.m_20189_());
        returnTag.m_128350_("yaw", player.m_146908_());
        returnTag.m_128350_("pitch", player.m_146909_());
        data.m_128365_("valtelioEnderRumReturn", returnTag);

        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double chance = ValtelioConfig.COMMON.enderRumTeleportChance.get();
        // Uses a strict less-than against a roll in [0, 1), so a chance of 1.0 always teleports
        // and 0 or below never does.
        if (!(chance > 0.0D && player.m_217043_().m_188500_() < chance)) {
            return;
        }

        double min = ValtelioConfig.COMMON.enderRumTeleportMinDistance.get();
        double max = ValtelioConfig.COMMON.enderRumTeleportMaxDistance.get();
        Vec3 destination = TeleportUtil.findVisibleSafeDestination(serverLevel, player, player, min, max, 16);
        // When no destination is found, the player stays where they are and keeps the new return
        // point.
        if (destination != null) {
            TeleportUtil.teleportEntity(serverLevel, player, destination);
        }
    }

    @Override
    protected void addExtraTooltip(List<Component> tooltip) {
        // The translation key is this item's description id plus ".desc.extra", shown in light
        // purple.
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc.extra").m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
