// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.jetbrains.annotations.Nullable;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();

    /** getObjective */
    @Nullable
    public Objective m_83477_(String name) {
        return objectives.get(name);
    }

    /** addObjective */
    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        // The criteria and render type are dropped, so the objective keeps only its name and
        // display name, unlike Minecraft's.
        Objective objective = new Objective(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    /** getOrCreatePlayerScore */
    public Score m_83471_(String player, Objective objective) {
        return scores.computeIfAbsent(player, p -> new HashMap<>()).computeIfAbsent(objective, o -> new Score());
    }
}
