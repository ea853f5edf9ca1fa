// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /** hideGui */
    public boolean f_92062_;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
