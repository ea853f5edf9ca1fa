// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.packs;

import java.nio.file.Path;

/** A pack's files, under its root folder. */
public interface PackResources {
    /** packId */
    String m_5542_();

    Path root();
}
