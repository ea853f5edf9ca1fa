// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A tameable parrot: an owner and the order to sit. */
public class Parrot extends PathfinderMob {
    @Nullable
    private UUID owner;
    private boolean orderedToSit;

    public Parrot(EntityType<? extends Parrot> type, Level level) {
        super(type, level);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_29438_() {
        return m_21552_().m_22268_(Attributes.f_22276_, 6.0D).m_22268_(Attributes.f_22280_, 0.4D).m_22268_(Attributes.f_22279_, 0.2D);
    }

    /** getOwnerUUID */
    @Nullable
    public UUID m_21805_() {
        return owner;
    }

    /** tame */
    public void m_21828_(Player player) {
        // Only the owner is recorded, whereas Minecraft also sets the tame flag and fires the
        // tame-animal trigger.
        this.owner = player.m_20148_();
    }

    /** isOrderedToSit, setOrderedToSit */
    public boolean m_21827_() {
        return orderedToSit;
    }

    public void m_21839_(boolean sit) {
        this.orderedToSit = sit;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without a UUID the owner becomes null, whereas Minecraft also tries to convert an old
        // name-string owner.
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        orderedToSit = tag.m_128471_("Sitting");
    }
}
