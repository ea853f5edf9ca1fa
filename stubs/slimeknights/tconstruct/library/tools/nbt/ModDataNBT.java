// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Modifier data kept in a compound tag, keyed by location. */
public class ModDataNBT {
    private final CompoundTag data;

    public ModDataNBT(CompoundTag data) {
        this.data = data;
    }

    public void putInt(ResourceLocation key, int value) {
        data.m_128405_(key.toString(), value);
    }

    /** 0 when the key is missing. */
    public int getInt(ResourceLocation key) {
        return data.m_128451_(key.toString());
    }
}
