// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction FISHING_ROD_CAST = new ToolAction("fishing_rod_cast");

    private ToolActions() {
    }
}
