// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;
    private final Set<String> obtained = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.remaining = new LinkedHashSet<>(criteria);
    }

    /** isDone */
    public boolean m_8193_() {
        // Done only once every criterion is granted, unlike Minecraft, where one granted criterion
        // from each requirement group is enough.
        return remaining.isEmpty() && !obtained.isEmpty();
    }

    /** getRemainingCriteria */
    public Iterable<String> m_8219_() {
        return List.copyOf(remaining);
    }

    /** grantProgress */
    public boolean m_8196_(String criterion) {
        if (remaining.remove(criterion)) {
            obtained.add(criterion);
            return true;
        }
        return false;
    }
}
