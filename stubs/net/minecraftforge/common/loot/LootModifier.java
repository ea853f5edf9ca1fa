// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A global loot modifier that runs doApply when all its conditions pass. */
public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    /** The "conditions" field every loot modifier reads first. */
    protected static <T extends LootModifier> RecordCodecBuilder<T, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        // A missing "conditions" field gives no conditions here, so the modifier always runs
        // doApply; Forge's codec requires that field and fails to decode without it.
        return RecordCodecBuilder.of(json -> {
            List<LootItemCondition> conditions = new ArrayList<>();
            if (json.has("conditions")) {
                for (JsonElement element : json.getAsJsonArray("conditions")) {
                    conditions.add(LootItemCondition.fromJson(element.getAsJsonObject()));
                }
            }
            return conditions.toArray(LootItemCondition[]::new);
        });
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
