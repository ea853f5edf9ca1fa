// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Walks loot tables for problems, keeping the path it took and the tables already visited. */
public class ValidationContext {
    private final List<String> problems;
    private final String path;
    private final Set<LootDataId<?>> visited;
    private final LootDataManager resolver;

    public ValidationContext(LootDataManager resolver, List<String> problems) {
        this(resolver, problems, "", new HashSet<>());
    }

    private ValidationContext(LootDataManager resolver, List<String> problems, String path, Set<LootDataId<?>> visited) {
        this.resolver = resolver;
        this.problems = problems;
        this.path = path;
        this.visited = visited;
    }

    /** reportProblem */
    public void m_79357_(String problem) {
        problems.add(path + ": " + problem);
    }

    /** hasVisitedElement */
    public boolean m_278820_(LootDataId<?> id) {
        return visited.contains(id);
    }

    /** enterElement */
    public ValidationContext m_278632_(String name, LootDataId<?> id) {
        Set<LootDataId<?>> next = new HashSet<>(visited);
        next.add(id);
        return new ValidationContext(resolver, problems, path + name, next);
    }

    /** resolver */
    public LootDataManager m_278720_() {
        return resolver;
    }
}
