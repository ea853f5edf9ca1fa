// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** The stacks a recipe slot accepts, matched by item alone. */
public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    protected Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** of(items) */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    /** fromJson: {"item": id}, {"tag": id}, or an array of those. */
    public static Ingredient m_43917_(JsonElement json) {
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("item")) {
                // Air is accepted here, unlike Minecraft, which rejects it as an invalid item.
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(object.get("item").getAsString()));
                if (item == null) {
                    throw new JsonSyntaxException("Unknown item '" + object.get("item").getAsString() + "'");
                }
                stacks.add(new ItemStack(item));
            } else if (object.has("tag")) {
                // Tag members are read once at parse time here, while Minecraft looks them up when
                // the items are first asked for.
                TagKey<Item> tag = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(object.get("tag").getAsString()));
                ForgeRegistries.ITEMS.tagIds(tag.f_203868_()).forEach(id -> stacks.add(new ItemStack(ForgeRegistries.ITEMS.getValue(id))));
            } else {
                throw new JsonSyntaxException("Expected item or tag in an ingredient");
            }
        }
        return new Ingredient(stacks.toArray(ItemStack[]::new));
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        // Stacks travel as id and count here, without tags, unlike Minecraft's writeItem format.
        ItemStack[] stacks = new ItemStack[buffer.m_130242_()];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = new ItemStack(ForgeRegistries.ITEMS.getValue(buffer.m_130281_()), buffer.m_130242_());
        }
        return new Ingredient(stacks);
    }

    /** toNetwork */
    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.length);
        for (ItemStack stack : items) {
            buffer.m_130085_(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
            buffer.m_130130_(stack.m_41613_());
        }
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (items.length == 0) {
            return stack.m_41619_();
        }
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) {
                return true;
            }
        }
        return false;
    }
}
