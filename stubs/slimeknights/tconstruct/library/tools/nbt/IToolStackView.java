// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.nbt;

/** The view of a tool that modifier hooks get. */
public interface IToolStackView {
    ModDataNBT getPersistentData();
}
