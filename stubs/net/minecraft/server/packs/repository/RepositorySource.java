// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    /** loadPacks */
    void m_7686_(Consumer<Pack> consumer);
}
