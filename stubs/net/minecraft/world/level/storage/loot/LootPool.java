// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** A pool: when its conditions pass, each of its rolls picks one entry by weight. */
public class LootPool {
    private final List<LootPoolSingletonContainer> entries;
    private final List<LootItemCondition> conditions;
    private final NumberProvider rolls;

    public LootPool(List<LootPoolSingletonContainer> entries, List<LootItemCondition> conditions, NumberProvider rolls) {
        this.entries = entries;
        this.conditions = conditions;
        this.rolls = rolls;
    }

    /** lootPool */
    public static Builder m_79043_() {
        return new Builder();
    }

    public List<LootPoolSingletonContainer> entries() {
        return entries;
    }

    public void addRandomItems(Consumer<ItemStack> consumer, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return;
            }
        }
        // The roll count comes from rolls alone. Minecraft also adds bonus_rolls times luck,
        // floored, and runs pool functions on each stack, which this stub does not.
        int count = rolls.m_142683_(context);
        for (int i = 0; i < count; i++) {
            List<LootPoolSingletonContainer> candidates = new ArrayList<>();
            int total = 0;
            for (LootPoolSingletonContainer entry : entries) {
                if (entry.canRun(context) && entry.weight(context.m_78945_()) > 0) {
                    candidates.add(entry);
                    total += entry.weight(context.m_78945_());
                }
            }
            if (total == 0) {
                continue;
            }
            // A random number is drawn even when there is only one candidate. Minecraft takes a
            // lone candidate without drawing, so the random sequence can differ.
            int pick = context.m_230907_().m_188503_(total);
            for (LootPoolSingletonContainer entry : candidates) {
                pick -= entry.weight(context.m_78945_());
                if (pick < 0) {
                    entry.createItems(consumer, context);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootPoolSingletonContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);

        /** setRolls */
        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        /** add */
        public Builder m_79076_(LootPoolSingletonContainer.Builder<?> entry) {
            entries.add(entry.m_7512_());
            return this;
        }

        /** when */
        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.m_6409_());
            return this;
        }

        /** build */
        public LootPool m_79082_() {
            return new LootPool(entries, conditions, rolls);
        }
    }
}
