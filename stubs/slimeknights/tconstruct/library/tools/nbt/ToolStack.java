// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

/**
 * A tool read from a stack: its modifiers live in the stack's tag under "modifiers" (id to level)
 * and its persistent data under "persistent_data". Writes go straight to the stack's tag.
 */
public class ToolStack implements IToolStackView {
    private static final String TAG_MODIFIERS = "modifiers";
    private static final String TAG_PERSISTENT = "persistent_data";

    private final ItemStack stack;

    private ToolStack(ItemStack stack) {
        this.stack = stack;
    }

    public static ToolStack from(ItemStack stack) {
        return new ToolStack(stack);
    }

    public ModifierNBT getModifiers() {
        List<ModifierEntry> entries = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            CompoundTag modifiers = tag.m_128469_(TAG_MODIFIERS);
            for (String key : modifiers.getAllKeys()) {
                ResourceLocation id = new ResourceLocation(key);
                entries.add(new ModifierEntry(new ModifierId(id.m_135827_(), id.m_135815_()), modifiers.m_128451_(key)));
            }
        }
        return new ModifierNBT(entries);
    }

    /** Adds levels of a modifier to the tool, as applying it in a table would; an unknown modifier is refused. */
    public void addModifier(ModifierId id, int levels) {
        if (ModifierManager.getValue(id) == null) {
            throw new IllegalArgumentException("Unknown modifier " + id);
        }
        CompoundTag modifiers = child(TAG_MODIFIERS);
        modifiers.m_128405_(id.toString(), modifiers.m_128451_(id.toString()) + levels);
    }

    @Override
    public ModDataNBT getPersistentData() {
        return new ModDataNBT(child(TAG_PERSISTENT));
    }

    private CompoundTag child(String key) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128425_(key, 10)) {
            tag.m_128365_(key, new CompoundTag());
        }
        return tag.m_128469_(key);
    }
}
