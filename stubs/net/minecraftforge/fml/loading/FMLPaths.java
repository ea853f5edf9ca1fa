// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    private Path path = Paths.get("run", "config");

    public Path get() {
        return path;
    }

    /** Where the host keeps its config folder; the start sets it. */
    public void set(Path path) {
        this.path = path;
    }
}
