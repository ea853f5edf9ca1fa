// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

/** An entry of one item. */
public class LootItem extends LootPoolSingletonContainer {
    public static final LootPoolEntryType TYPE = new LootPoolEntryType(new Serializer<LootItem>() {
        @Override
        protected LootItem m_7267_(JsonObject json, JsonDeserializationContext context, int weight, int quality,
                LootItemCondition[] conditions, LootItemFunction[] functions) {
            ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "name"));
            Item item = ForgeRegistries.ITEMS.getValue(id);
            // An item name with no registered item throws IllegalArgumentException in this stub,
            // whereas Minecraft reads the name through GsonHelper.getAsItem, which throws
            // JsonSyntaxException, so code catching only Gson's exception misses this one.
            if (item == null) {
                throw new IllegalArgumentException("Unknown item " + id);
            }
            return new LootItem(item, weight, quality, conditions, functions);
        }
    });

    private final Item item;

    LootItem(Item item, int weight, int quality, LootItemCondition[] conditions, LootItemFunction[] functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    /** lootTableItem */
    public static Builder<?> m_79579_(ItemLike item) {
        return m_79687_((weight, quality, conditions, functions) -> new LootItem(item.m_5456_(), weight, quality, conditions, functions));
    }

    @Override
    public LootPoolEntryType m_6751_() {
        return TYPE;
    }

    @Override
    protected void m_6948_(Consumer<ItemStack> consumer, LootContext context) {
        consumer.accept(new ItemStack(item));
    }
}
