/*
 * Arrow entity that always starts with a base damage of 2.5. When picked up it returns a valtelio
 * arrow item, and it spawns on the client through a Forge entity spawning packet. Its two
 * convenience constructors, one for a shooter and one for a position, both call the type-and-level
 * constructor.
 */
package com.valtelio.content;

import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class ValtelioArrowEntity extends Arrow {
    private static final double BASE_DAMAGE = 2.5;

    public ValtelioArrowEntity(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        // Every constructor runs this one, so an arrow made from a shooter, from a position or
        // from the entity type alone all start at 2.5 damage.
        applyBaseDamage();
    }

    public ValtelioArrowEntity(Level level, LivingEntity shooter) {
        this(ModEntities.VALTELIO_ARROW.get(), level);
        this.m_5602_(shooter);
        // Only arrows shot by a player can be picked up, while arrows from other shooters keep the
        // parent's default.
        if (shooter instanceof Player) {
            this.f_36705_ = Pickup.ALLOWED;
        }
        // Spawns at the shooter's eye height less 0.1, at the shooter's horizontal position.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    public ValtelioArrowEntity(Level level, double x, double y, double z) {
        this(ModEntities.VALTELIO_ARROW.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected ItemStack m_7941_() {
        // Picking the arrow up returns a valtelio arrow item.
        return new ItemStack(ModItems.VALTELIO_ARROW.get());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Sends Forge's spawning packet so the client creates this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    private void applyBaseDamage() {
        this.m_36781_(BASE_DAMAGE);
    }
}
