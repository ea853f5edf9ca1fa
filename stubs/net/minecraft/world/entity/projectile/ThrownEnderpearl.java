// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** A thrown pearl: where it lands, its thrower is teleported unless Forge's event is cancelled. */
public class ThrownEnderpearl extends Projectile {
    public static final EntityType<ThrownEnderpearl> TYPE = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("ender_pearl"),
            EntityType.Builder.<ThrownEnderpearl>m_20704_((type, level) -> new ThrownEnderpearl(type, level), MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20712_("ender_pearl"));

    private ThrownEnderpearl(EntityType<ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public ThrownEnderpearl(Level level, LivingEntity thrower) {
        this(TYPE, level);
        m_5602_(thrower);
        m_6034_(thrower.m_20185_(), thrower.m_20188_() - 0.1D, thrower.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || m_213877_()) {
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
            return;
        }
        m_6478_(MoverType.SELF, m_20184_());
        // Drag is 0.99 on every tick here, even in water. Minecraft uses 0.8 in water.
        m_20256_(m_20184_().m_82490_(0.99D).m_82520_(0.0D, -0.03D, 0.0D));
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        Entity owner = m_19749_();
        // Only a player owner in the same level is moved here. Minecraft also teleports an owner
        // that is not a player, and it may spawn an endermite where a player lands.
        if (owner instanceof ServerPlayer player && player.m_9236_() == m_9236_()) {
            EntityTeleportEvent.EnderPearl event = new EntityTeleportEvent.EnderPearl(player, hit.m_82450_().f_82479_,
                    hit.m_82450_().f_82480_, hit.m_82450_().f_82481_, this, 5.0F);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                player.m_6021_(event.getTargetX(), event.getTargetY(), event.getTargetZ());
                player.m_183634_();
                if (event.getAttackDamage() > 0) {
                    player.m_6469_(m_9236_().m_269111_().fall(), event.getAttackDamage());
                }
            }
        }
        m_146870_();
    }

    @Override
    protected void m_8097_() {
    }
}
