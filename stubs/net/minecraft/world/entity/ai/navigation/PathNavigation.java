// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Walks or flies straight at its target; the stand-in has no pathfinding. */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speed;
        // Always true, whereas Minecraft returns false when no path can be found.
        return true;
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    /** isDone */
    public boolean m_26571_() {
        return target == null;
    }

    /** stop */
    public void m_26573_() {
        target = null;
    }

    @Nullable
    public Vec3 target() {
        return target;
    }

    protected boolean flying() {
        return false;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        Vec3 offset = target.m_82546_(mob.m_20182_());
        if (offset.m_82553_() < 0.5D) {
            target = null;
            return;
        }
        // The stub sets velocity straight toward the target, where Minecraft follows a path
        // through the move control.
        Vec3 step = (flying() ? offset : new Vec3(offset.f_82479_, 0.0D, offset.f_82481_)).m_82541_()
                .m_82490_(speedModifier * mob.m_21133_(Attributes.f_22279_) * 0.5D);
        mob.m_20256_(flying() ? step : new Vec3(step.f_82479_, mob.m_20184_().f_82480_, step.f_82481_));
    }
}
