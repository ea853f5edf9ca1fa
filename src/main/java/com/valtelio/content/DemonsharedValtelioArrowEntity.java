/*
 * An arrow entity whose base constructor calls applyFlame. The other two constructors chain to it,
 * so every instance gets the flame however it is created. The shooter constructor sets the owner,
 * the pickup rule and a start position taken from the shooter. The m_7941_ override returns a new
 * DEMONSHARED_VALTELIO_ARROW stack.
 */
package com.valtelio.content;

import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Valtelio arrow that is always set alight on creation.
 */
public class DemonsharedValtelioArrowEntity extends ValtelioArrowEntity {
    /**
     * The value applyFlame passes to m_20254_.
     */
    private static final int FLAME_SECONDS = 100;

    public DemonsharedValtelioArrowEntity(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        applyFlame();
    }

    public DemonsharedValtelioArrowEntity(Level level, LivingEntity shooter) {
        this(ModEntities.DEMONSHARED_VALTELIO_ARROW.get(), level);
        // Arrows fired by players get Pickup.ALLOWED; arrows from other shooters keep whatever
        // pickup value the parent set.
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = Pickup.ALLOWED;
        }
        // The start position uses the shooter's x and z, with a y 0.1 below the shooter's m_20188_
        // value.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    public DemonsharedValtelioArrowEntity(Level level, double x, double y, double z) {
        this(ModEntities.DEMONSHARED_VALTELIO_ARROW.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(ModItems.DEMONSHARED_VALTELIO_ARROW.get());
    }

    private void applyFlame() {
        this.m_20254_(FLAME_SECONDS);
    }
}
