// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.resource;

import java.nio.file.Path;

import net.minecraft.server.packs.PackResources;

public class PathPackResources implements PackResources {
    private final String packId;
    private final Path source;

    /**
     * Ignores isBuiltin, which Forge stores on the pack.
     */
    public PathPackResources(String packId, boolean isBuiltin, Path source) {
        this.packId = packId;
        this.source = source;
    }

    @Override
    public String m_5542_() {
        return packId;
    }

    @Override
    public Path root() {
        return source;
    }
}
