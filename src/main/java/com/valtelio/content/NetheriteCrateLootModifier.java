/*
 * Forge loot modifier that changes only the nether fishing crate table. It can add one netherite
 * scrap and one damaged piece of netherite gear. Each addition has its own configured chance. Each
 * is skipped when the generated loot already holds that item, so the modifier never adds a second
 * copy.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class NetheriteCrateLootModifier extends LootModifier {
    /**
     * Serialises only the loot conditions shared by all loot modifiers, because this modifier has
     * no other fields.
     */
    public static final Codec<NetheriteCrateLootModifier> CODEC = RecordCodecBuilder.create(instance -> codecStart(instance)
        .apply(instance, NetheriteCrateLootModifier::new));
    private static final ResourceLocation TABLE_ID = new ResourceLocation("valtelio", "crates/nether_fishing_crate");
    private static final Item[] NETHERITE_GEAR = new Item[] {
        Items.f_42393_,
        Items.f_42395_,
        Items.f_42396_,
        Items.f_42394_,
        Items.f_42397_,
        Items.f_42480_,
        Items.f_42481_,
        Items.f_42482_,
        Items.f_42483_
    };

    public NetheriteCrateLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!TABLE_ID.equals(context.getQueriedLootTableId())) {
            return generatedLoot;
        }

        // A chance of 0 or below turns that addition off and uses no random draw. A chance of 1
        // always passes, because the draw is below 1.
        double scrapChance = ValtelioConfig.COMMON.netheriteScrapChance.get();
        double gearChance = ValtelioConfig.COMMON.netheriteGearChance.get();
        RandomSource random = context.m_230907_();

        // The item check runs before the draw. When scrap is already present, no number is used,
        // so the gear roll gets a different random value.
        if (scrapChance > 0.0 && !hasItem(generatedLoot, Items.f_42419_) && random.m_188500_() <= scrapChance) {
            generatedLoot.add(new ItemStack(Items.f_42419_));
        }

        if (gearChance > 0.0 && !hasNetheriteGear(generatedLoot) && random.m_188500_() <= gearChance) {
            // Picks one of the nine gear items, each equally likely.
            ItemStack gear = new ItemStack(pickNetheriteGear(random));
            applyRandomDamage(gear, random);
            generatedLoot.add(gear);
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }

    private static Item pickNetheriteGear(RandomSource random) {
        return NETHERITE_GEAR[random.m_188503_(NETHERITE_GEAR.length)];
    }

    /**
     * Items without durability are left as they are. Otherwise the damage is 65% to 95% of the
     * maximum: a maximum of 1000 with a fraction of 0.8 gives 800. The clamp keeps the rounded
     * value between 0 and the maximum.
     */
    private static void applyRandomDamage(ItemStack stack, RandomSource random) {
        if (!stack.m_41763_()) {
            return;
        }
        int maxDamage = stack.m_41776_();
        double fraction = Mth.m_216263_(random, 0.65, 0.95);
        int damage = (int) Math.round(fraction * maxDamage);
        stack.m_41721_(Mth.m_14045_(damage, 0, maxDamage));
    }

    private static boolean hasItem(ObjectArrayList<ItemStack> loot, Item item) {
        for (ItemStack stack : loot) {
            if (stack.m_150930_(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any loot stack matches any entry in NETHERITE_GEAR.
     */
    private static boolean hasNetheriteGear(ObjectArrayList<ItemStack> loot) {
        for (ItemStack stack : loot) {
            for (Item gear : NETHERITE_GEAR) {
                if (stack.m_150930_(gear)) {
                    return true;
                }
            }
        }
        return false;
    }
}
