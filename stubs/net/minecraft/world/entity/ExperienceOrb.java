// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ExperienceOrb extends Entity {
    public static final EntityType<ExperienceOrb> TYPE = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("experience_orb"),
            EntityType.Builder.<ExperienceOrb>m_20704_((type, level) -> new ExperienceOrb(level, 0, 0, 0, 0), MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20712_("experience_orb"));

    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(TYPE, level);
        this.value = value;
        m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Saved data is ignored in this stub, unlike Minecraft, which reads the orb's value, age and
     * health back.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Value", value);
    }
}
