// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The water bobber: it flies until it lands in water, bobs there while the lure and bite timers
 * run, and on retrieve rolls gameplay/fishing through Forge's ItemFishedEvent.
 */
public class FishingHook extends Projectile {
    /** DATA_BITING */
    protected static final EntityDataAccessor<Boolean> f_37102_ = SynchedEntityData.m_135353_(FishingHook.class, EntityDataSerializers.f_135035_);

    /** nibble, timeUntilLured, timeUntilHooked, fishAngle, openWater */
    protected int f_37089_;
    protected int f_37090_;
    protected int f_37091_;
    protected float f_37092_;
    protected boolean f_37093_ = true;
    /** currentState */
    protected FishHookState f_37095_ = FishHookState.FLYING;
    /** luck, lureSpeed */
    protected final int f_37096_;
    protected final int f_37097_;
    /** biting, outOfWaterTime, life */
    protected boolean f_37099_;
    protected int f_37100_;
    protected int f_37103_;
    @Nullable
    private Entity hookedIn;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        this(type, level, 0, 0);
    }

    public FishingHook(EntityType<? extends FishingHook> type, Level level, int luck, int lureSpeed) {
        super(type, level);
        this.f_37096_ = Math.max(0, luck);
        this.f_37097_ = Math.max(0, lureSpeed);
    }

    @Override
    protected void m_8097_() {
        m_20088_().m_135372_(f_37102_, false);
    }

    /** getPlayerOwner */
    @Nullable
    public Player m_37168_() {
        return m_19749_() instanceof Player player ? player : null;
    }

    /** getHookedIn */
    @Nullable
    public Entity m_37170_() {
        return hookedIn;
    }

    /** setHookedEntity */
    protected void m_150157_(@Nullable Entity entity) {
        this.hookedIn = entity;
    }

    /** isOpenWaterFishing */
    public boolean m_37166_() {
        return f_37093_;
    }

    public boolean isBiting() {
        return f_37099_;
    }

    /** shouldStopFishing: gone, dead, no rod in hand or over 32 blocks away removes the hook. */
    protected boolean m_37136_(Player player) {
        boolean rod = player.m_21205_().canPerformAction(ToolActions.FISHING_ROD_CAST)
                || player.m_21206_().canPerformAction(ToolActions.FISHING_ROD_CAST);
        if (!player.m_213877_() && player.m_6084_() && rod && m_20280_(player) <= 1024.0D) {
            return false;
        }
        m_146870_();
        return true;
    }

    /** checkCollision */
    protected void m_37171_() {
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() == HitResult.Type.MISS || !ForgeEventFactory.onProjectileImpact(this, hit)) {
            m_6532_(hit);
        }
    }

    /** canHitEntity: a bobber also hooks dropped items. */
    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target) || target.m_6084_() && target instanceof ItemEntity;
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Hooks on the client side too here, unlike Minecraft, which sets the hooked entity only
        // on the server.
        m_150157_(hit.m_82443_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Player player = m_37168_();
        if (player == null) {
            m_146870_();
            return;
        }
        if (!m_9236_().f_46443_ && m_37136_(player)) {
            return;
        }
        // Unlike Minecraft, a hook lying on the ground is never removed after 1200 ticks, and open
        // water is never recomputed, so it stays true.
        BlockPos pos = m_20183_();
        boolean inWater = m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_);
        if (f_37095_ == FishHookState.FLYING) {
            if (hookedIn != null) {
                m_20256_(Vec3.f_82478_);
                f_37095_ = FishHookState.HOOKED_IN_ENTITY;
                return;
            }
            if (inWater) {
                m_20256_(m_20184_().m_82542_(0.3D, 0.2D, 0.3D));
                f_37095_ = FishHookState.BOBBING;
                return;
            }
            m_37171_();
        } else if (f_37095_ == FishHookState.HOOKED_IN_ENTITY) {
            if (hookedIn != null && !hookedIn.m_213877_()) {
                // A hooked entity in another level is kept here, unlike Minecraft, which lets it
                // go.
                m_6034_(hookedIn.m_20185_(), hookedIn.m_20227_(0.8D), hookedIn.m_20189_());
            } else {
                m_150157_(null);
                f_37095_ = FishHookState.FLYING;
            }
            return;
        } else if (f_37095_ == FishHookState.BOBBING) {
            // Out of water the surface is the block's floor, so the bob pulls the hook down into it.
            double surface = pos.m_123342_() + m_9236_().m_6425_(pos).m_76155_(m_9236_(), pos);
            // Pulls by a fixed tenth of the height gap, unlike Minecraft, which scales the pull by
            // a random factor.
            m_20256_(new Vec3(m_20184_().f_82479_ * 0.9D, m_20184_().f_82480_ - (m_20186_() - surface) * 0.1D, m_20184_().f_82481_ * 0.9D));
            if (inWater) {
                f_37100_ = Math.max(0, f_37100_ - 1);
                if (!m_9236_().f_46443_) {
                    catchFish();
                }
            } else {
                f_37100_ = Math.min(10, f_37100_ + 1);
            }
        }
        if (!inWater) {
            m_20256_(m_20184_().m_82520_(0.0D, -0.03D, 0.0D));
        }
        m_6478_(MoverType.SELF, m_20184_());
        m_37283_();
        // Stops only on ground here; Minecraft also stops a flying hook on a horizontal collision.
        if (f_37095_ == FishHookState.FLYING && m_20096_()) {
            m_20256_(Vec3.f_82478_);
        }
        m_20256_(m_20184_().m_82490_(0.92D));
        m_20090_();
    }

    /** The bite timers: a lure wait, then the fish's approach, then a short nibble to reel in. */
    private void catchFish() {
        // Hooked and lured timers fall by 1 each tick here, unlike Minecraft, where rain can make
        // a step 2 and no sky view can make it 0.
        if (f_37089_ > 0) {
            if (--f_37089_ <= 0) {
                f_37090_ = 0;
                f_37091_ = 0;
                setBiting(false);
            }
        } else if (f_37091_ > 0) {
            if (--f_37091_ <= 0) {
                f_37089_ = Mth.m_216271_(f_19796_, 20, 40);
                setBiting(true);
            }
        } else if (f_37090_ > 0) {
            if (--f_37090_ <= 0) {
                f_37092_ = Mth.m_216267_(f_19796_, 0.0F, 360.0F);
                f_37091_ = Mth.m_216271_(f_19796_, 20, 80);
            }
        } else {
            f_37090_ = Mth.m_216271_(f_19796_, 100, 600) - f_37097_ * 20 * 5;
        }
    }

    private void setBiting(boolean biting) {
        f_37099_ = biting;
        m_20088_().m_135381_(f_37102_, biting);
    }

    /** pullEntity: draws the hooked entity toward the player. */
    protected void m_150155_(Entity entity) {
        Entity owner = m_19749_();
        if (owner != null) {
            Vec3 pull = new Vec3(owner.m_20185_() - m_20185_(), owner.m_20186_() - m_20186_(), owner.m_20189_() - m_20189_()).m_82490_(0.1D);
            entity.m_20256_(entity.m_20184_().m_82549_(pull));
        }
    }

    /** retrieve: returns the rod damage; a nibbling fish rolls the fishing loot. */
    public int m_37156_(ItemStack rod) {
        Player player = m_37168_();
        if (m_9236_().f_46443_ || player == null || m_37136_(player)) {
            return 0;
        }
        int damage = 0;
        ItemFishedEvent event = null;
        if (hookedIn != null) {
            m_150155_(hookedIn);
            damage = hookedIn instanceof ItemEntity ? 3 : 5;
        } else if (f_37089_ > 0) {
            LootParams params = new LootParams.Builder((ServerLevel) m_9236_()).m_287286_(LootContextParams.f_81460_, m_20182_())
                    .m_287286_(LootContextParams.f_81463_, rod).m_287286_(LootContextParams.f_81455_, this)
                    .m_287286_(LootContextParams.f_81458_, player).m_287239_(f_37096_ + player.m_36336_())
                    .m_287235_(LootContextParamSets.f_81414_);
            List<ItemStack> items = m_9236_().m_7654_().m_278653_().m_278676_(new ResourceLocation("gameplay/fishing")).m_287195_(params);
            event = new ItemFishedEvent(items, m_20096_() ? 2 : 1, this);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                m_146870_();
                return event.getRodDamage();
            }
            for (ItemStack stack : items) {
                ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
                double dx = player.m_20185_() - m_20185_();
                double dy = player.m_20186_() - m_20186_();
                double dz = player.m_20189_() - m_20189_();
                item.m_20334_(dx * 0.1D, dy * 0.1D + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08D, dz * 0.1D);
                // No fish-caught stat or fished-item advancement trigger here; Minecraft awards
                // the stat for fish and fires the trigger.
                m_9236_().m_7967_(item);
                player.m_9236_().m_7967_(new ExperienceOrb(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D,
                        player.m_20189_() + 0.5D, f_19796_.m_188503_(6) + 1));
            }
            damage = 1;
        }
        if (m_20096_()) {
            damage = 2;
        }
        m_146870_();
        return event == null ? damage : event.getRodDamage();
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        Player player = m_37168_();
        if (player != null && player.f_36083_ == this) {
            player.f_36083_ = null;
        }
        super.m_142687_(reason);
    }

    public enum FishHookState {
        FLYING, HOOKED_IN_ENTITY, BOBBING
    }
}
