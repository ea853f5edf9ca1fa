// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A piglin: it takes up a piece of its currency lying by it (Forge asks the item), looks it over,
 * then drops what gameplay/piglin_bartering gives for it.
 */
public class Piglin extends PathfinderMob {
    public static final EntityType<Piglin> TYPE = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("piglin"),
            EntityType.Builder.<Piglin>m_20704_(Piglin::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("piglin"));
    /** How long a piglin looks over what it took before it barters. */
    public static final int ADMIRE_TICKS = 120;

    private int admiring;

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel level) || m_21224_()) {
            return;
        }
        if (admiring > 0) {
            if (--admiring == 0) {
                barter(level);
            }
            return;
        }
        for (ItemEntity item : level.m_45976_(ItemEntity.class, m_20191_().m_82400_(1.0D))) {
            ItemStack stack = item.m_32055_();
            if (!item.m_213877_() && stack.m_41720_().isPiglinCurrency(stack)) {
                m_8061_(EquipmentSlot.OFFHAND, stack.m_41620_(1));
                if (stack.m_41619_()) {
                    item.m_146870_();
                }
                admiring = ADMIRE_TICKS;
                return;
            }
        }
    }

    private void barter(ServerLevel level) {
        m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, this).m_287235_(LootContextParamSets.f_81415_);
        level.m_7654_().m_278653_().m_278676_(new ResourceLocation("gameplay/piglin_bartering")).m_287195_(params).forEach(this::m_19983_);
    }
}
