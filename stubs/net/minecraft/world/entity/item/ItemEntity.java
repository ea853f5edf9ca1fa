// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A dropped stack; the item may take over its tick through Forge's onEntityItemUpdate. */
public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("item"),
            EntityType.Builder.<ItemEntity>m_20704_((type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.f_41583_), MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20712_("item"));

    private ItemStack item;
    private boolean unlimitedLifetime;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(TYPE, level);
        this.item = item;
        m_6034_(x, y, z);
    }

    /** getItem */
    public ItemStack m_32055_() {
        return item;
    }

    /** setExtendedLifetime */
    public void m_32060_() {
        // The flag is never read, since the stub has no age or despawn, unlike Minecraft, where
        // items vanish after 6000 ticks unless extended.
        this.unlimitedLifetime = true;
    }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) {
        m_20095_();
        if (ticks > 0) {
            m_20254_((ticks + 19) / 20);
        }
    }

    @Override
    public boolean m_5825_() {
        return item.m_41720_().m_41475_() || super.m_5825_();
    }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        if (item.m_41720_().onEntityItemUpdate(item, this)) {
            return;
        }
        super.m_8119_();
        if (!m_20068_() && !m_20096_()) {
            m_20256_(m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        m_6478_(net.minecraft.world.entity.MoverType.SELF, m_20184_());
        // Damping is a flat 0.98 here, whereas Minecraft scales horizontal motion by block
        // friction on the ground.
        m_20256_(m_20184_().m_82490_(0.98D));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only Item is written, whereas Minecraft also saves age, health, pickup delay, owner and
        // thrower.
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
}
