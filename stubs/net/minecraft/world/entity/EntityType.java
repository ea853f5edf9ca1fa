// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    /** MAGMA_CUBE */
    public static final EntityType<MagmaCube> f_20468_ = vanilla("magma_cube",
            Builder.m_20704_(MagmaCube::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F).m_20719_(), 16.0D, 0.2D, 3.0D);
    /** DROWNED */
    public static final EntityType<Drowned> f_20562_ = vanilla("drowned",
            Builder.m_20704_(Drowned::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), 20.0D, 0.23D, 3.0D);
    /** ENDER_DRAGON */
    public static final EntityType<EnderDragon> f_20565_ = vanilla("ender_dragon",
            Builder.m_20704_(EnderDragon::new, MobCategory.MONSTER).m_20699_(16.0F, 8.0F).m_20719_(), 200.0D, 0.0D, 10.0D);
    /** ENDERMAN */
    public static final EntityType<EnderMan> f_20566_ = vanilla("enderman",
            Builder.m_20704_(EnderMan::new, MobCategory.MONSTER).m_20699_(0.6F, 2.9F), 40.0D, 0.3D, 7.0D);
    /** ENDERMITE */
    public static final EntityType<Endermite> f_20567_ = vanilla("endermite",
            Builder.m_20704_(Endermite::new, MobCategory.MONSTER).m_20699_(0.4F, 0.3F), 8.0D, 0.25D, 2.0D);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private AttributeSupplier attributes = new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22265_();

    private EntityType(Builder<T> builder) {
        this.factory = builder.factory;
        this.category = builder.category;
        this.width = builder.width;
        this.height = builder.height;
        this.fireImmune = builder.fireImmune;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> builder, double health, double speed, double damage) {
        EntityType<T> type = builder.m_20712_(id);
        // Only health, speed, attack damage and a default follow range are set in this stub,
        // unlike Minecraft, where, for example, the enderman's follow range is 64 and the drowned
        // also has armor.
        type.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, speed)
                .m_22268_(Attributes.f_22281_, damage).m_22266_(Attributes.f_22277_).m_22265_();
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /** The attributes its entities start with; Forge's attribute event sets them for mod types. */
    public AttributeSupplier attributes() {
        return attributes;
    }

    public void setAttributes(AttributeSupplier attributes) {
        this.attributes = attributes;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** toShortString */
    public String m_147048_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "unregistered" : id.m_135815_();
    }

    /** create */
    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    /** spawn: creates the entity at the block, lets Forge's FinalizeSpawn see a mob, and adds it. */
    @Nullable
    public T m_20592_(ServerLevel level, @Nullable ItemStack stack, @Nullable Player player, BlockPos pos, MobSpawnType reason,
            boolean offsetY, boolean offsetYMore) {
        T entity = m_20615_(level);
        if (entity == null) {
            return null;
        }
        // In this stub offsetYMore, the stack and the player are ignored, and offsetY always
        // raises the entity by exactly one block. Minecraft instead measures the block's collision
        // shape and applies the stack's custom name and entity data.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + (offsetY ? 1.0D : 0.0D), pos.m_123343_() + 0.5D,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, reason);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                mob.m_6518_(level, level.m_6436_(pos), reason, null, null);
            }
        }
        level.m_7967_(entity);
        return entity;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(this);
        }
    }
}
