// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs goals by priority: a goal starts when it can be used and no running goal of the same or a
 * better priority holds one of its flags; it displaces worse running goals that share a flag.
 */
public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean shares(Wrapped other) {
            return !Collections.disjoint(goal.m_7684_(), other.goal.m_7684_());
        }
    }

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void tick() {
        for (Wrapped w : goals) {
            if (w.running && !w.goal.m_8045_()) {
                w.running = false;
                w.goal.m_8041_();
            }
        }
        for (Wrapped w : goals) {
            if (w.running || goals.stream().anyMatch(o -> o.running && o.priority <= w.priority && o.shares(w)) || !w.goal.m_8036_()) {
                continue;
            }
            for (Wrapped o : goals) {
                if (o.running && o.shares(w)) {
                    o.running = false;
                    o.goal.m_8041_();
                }
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : goals) {
            if (w.running) {
                w.goal.m_8037_();
            }
        }
    }
}
