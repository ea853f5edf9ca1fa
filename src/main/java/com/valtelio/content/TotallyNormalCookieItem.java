/*
 * Makes using the cookie a toggle for the reward parrot. On the server, a use first removes every
 * reward parrot the player owns: those on either shoulder, found by their stored tag, and those in
 * the entity lists of all server levels, found by owner UUID. Only when nothing was removed does
 * it spawn a new parrot owned by the player beside them. The sound for whichever branch ran then
 * plays. The public static helpers let other code dismiss these parrots, test whether the player
 * has one on a shoulder or nearby, or test whether the cookie is anywhere in the inventory.
 */
package com.valtelio.content;

import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TotallyNormalCookieItem extends DescribedItem {
    /**
     * Compared with the "id" string of a shoulder tag; it reads "valtelio:reward_parrot".
     */
    private static final String REWARD_PARROT_ID = new ResourceLocation("valtelio", "reward_parrot").toString();
    /**
     * Boolean flag key; a shoulder tag with this set to true counts as a reward parrot even
     * without the matching id.
     */
    private static final String TAG_REWARD_MARKER = "ValtelioRewardParrot";
    /**
     * Sub-compound read by isRewardParrotTag. The presence of any one of the three keys below
     * inside it is enough to match, whatever its value.
     */
    private static final String TAG_FORGE_DATA = "ForgeData";
    private static final String TAG_REWARD_OWNER_ID = "RewardOwnerId";
    private static final String TAG_REWARD_COUNTDOWN = "RewardCountdown";
    private static final String TAG_REWARD_MOVED_DISTANCE = "RewardMovedDistance";

    public TotallyNormalCookieItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The statistic is awarded before the side check, so this line runs on both client and
        // server.
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        // The client stops here; dismissal, spawning and sounds all happen only on the server.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, true);
        }

        // Dismissal takes priority: if anything was removed, nothing is spawned in the same use,
        // so repeated uses alternate between dismissing and summoning.
        boolean dismissed = dismissRewardParrots(player);
        boolean spawned = false;
        if (level instanceof ServerLevel serverLevel && !dismissed) {
            spawned = spawnParrot(serverLevel, player);
        }

        // At most one sound plays; if nothing was dismissed and spawning failed, the use is
        // silent.
        if (dismissed) {
            playDismissSound(level, player);
        } else if (spawned) {
            playSummonSound(level, player);
        }

        // The stack is handed back as it is; nothing here shrinks it, so the cookie is not used
        // up.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Runs the shoulder pass before the world scan and joins them with |= so both always run.
     * Returns true if either removed anything, and false on the client without touching anything.
     */
    public static boolean dismissRewardParrots(Player player) {
        if (player.m_9236_().f_46443_) {
            return false;
        }

        boolean removed = dismissShoulderParrots(player);
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            removed |= dismissActiveParrots(serverLevel, player.m_20148_());
        }

        return removed;
    }

    /**
     * Shoulder-only variant that never scans the world, so parrots already standing in a level
     * stay where they are.
     */
    public static boolean dismissShoulderRewardParrots(Player player) {
        if (player.m_9236_().f_46443_) {
            return false;
        }

        return dismissShoulderParrots(player);
    }

    /**
     * Scans each slot the inventory container reports and stops at the first non-empty stack of
     * the cookie item; a null player gives false.
     */
    public static boolean playerHasTotallyNormalCookie(Player player) {
        if (player == null) {
            return false;
        }

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_150930_(ModItems.TOTALLY_NORMAL_COOKIE.get())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Narrower than dismissal: it checks shoulders first, then only the player's current level
     * within a box grown by 64 blocks on each side. An owned parrot farther away or in another
     * dimension gives false here, even though dismissRewardParrots would remove it.
     */
    public static boolean hasActiveRewardParrot(Player player) {
        if (player == null) {
            return false;
        }

        if (isRewardParrotTag(player.m_36331_()) || isRewardParrotTag(player.m_36332_())) {
            return true;
        }

        UUID ownerId = player.m_20148_();
        for (RewardParrotEntity parrot : player.m_9236_().m_45976_(
                RewardParrotEntity.class,
                player.m_20191_().m_82400_(64.0D)
        )) {
            UUID parrotOwner = parrot.m_21805_();
            if (parrotOwner != null && parrotOwner.equals(ownerId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each shoulder is tested and cleared on its own, so a reward parrot on one side leaves an
     * ordinary parrot on the other side in place.
     */
    private static boolean dismissShoulderParrots(Player player) {
        boolean removed = false;
        CompoundTag left = player.m_36331_();
        if (isRewardParrotTag(left)) {
            removed |= clearShoulderTag(player, true);
        }

        CompoundTag right = player.m_36332_();
        if (isRewardParrotTag(right)) {
            removed |= clearShoulderTag(player, false);
        }

        return removed;
    }

    private static boolean dismissActiveParrots(ServerLevel level, UUID ownerId) {
        boolean removed = false;
        // Walks every level the server holds, not just the player's, so a parrot left in another
        // dimension is also removed.
        for (var serverLevel : level.m_7654_().m_129785_()) {
            // Copied first, as removing a parrot changes the lookup being walked.
            List<Entity> entities = new ArrayList<>();
            serverLevel.m_142646_().m_142273_().forEach(entities::add);
            for (Entity entity : entities) {
                if (entity instanceof RewardParrotEntity parrot) {
                    UUID parrotOwner = parrot.m_21805_();
                    // Parrots with no owner are skipped.
                    if (parrotOwner != null && parrotOwner.equals(ownerId)) {
                        parrot.m_146870_();
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    private static boolean spawnParrot(ServerLevel level, Player player) {
        // Entity creation can return null; the caller then gets false and no summon sound plays.
        RewardParrotEntity parrot = ModEntities.REWARD_PARROT.get().m_20615_(level);
        if (parrot == null) {
            return false;
        }

        // Each horizontal offset falls in [-0.3, 0.3): a roll of 0.9 gives (0.9 - 0.5) * 0.6 =
        // 0.24 blocks.
        double xOffset = (player.m_217043_().m_188500_() - 0.5D) * 0.6D;
        double zOffset = (player.m_217043_().m_188500_() - 0.5D) * 0.6D;
        // Placed one block above the player's feet, facing along the player's yaw with zero pitch.
        parrot.m_7678_(player.m_20185_() + xOffset, player.m_20186_() + 1.0D, player.m_20189_() + zOffset, player.m_146908_(), 0.0F);
        // Ties the parrot to the player, which the owner-UUID comparisons in this class depend on
        // to find it later.
        parrot.m_21828_(player);
        parrot.m_21530_();
        level.m_7967_(parrot);
        return true;
    }

    /**
     * A tag matches by entity id, by the boolean marker, or by any of three keys under ForgeData.
     * Null or empty tags never match.
     */
    private static boolean isRewardParrotTag(CompoundTag tag) {
        if (tag == null || tag.m_128456_()) {
            return false;
        }

        if (REWARD_PARROT_ID.equals(tag.m_128461_("id")) || tag.m_128471_(TAG_REWARD_MARKER)) {
            return true;
        }

        // A missing ForgeData key yields an empty compound rather than null, so the three checks
        // below simply return false.
        CompoundTag forgeData = tag.m_128469_(TAG_FORGE_DATA);
        return forgeData.m_128441_(TAG_REWARD_OWNER_ID)
                || forgeData.m_128441_(TAG_REWARD_COUNTDOWN)
                || forgeData.m_128441_(TAG_REWARD_MOVED_DISTANCE);
    }

    private static boolean clearShoulderTag(Player player, boolean left) {
        if (left) {
            // Replacing the tag with an empty one drops the shoulder parrot outright; it is not
            // put back into the world.
            player.m_36362_(new CompoundTag());
        } else {
            player.m_36364_(new CompoundTag());
        }
        return true;
    }

    /**
     * A null player argument makes the sound reach everyone nearby, the user included.
     */
    private static void playSummonSound(Level level, Player player) {
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_215699_,
                SoundSource.PLAYERS,
                0.9F,
                1.05F
        );
    }

    private static void playDismissSound(Level level, Player player) {
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_215698_,
                SoundSource.PLAYERS,
                0.8F,
                0.95F
        );
    }
}
