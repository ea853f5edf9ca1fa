// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.module;

/** A hook key: its name and the interface a modifier must implement to be added under it. */
public final class ModuleHook<T> {
    private final String name;
    private final Class<T> type;

    public ModuleHook(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
