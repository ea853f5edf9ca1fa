// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.context;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A melee hit by a tool: who attacked and the living target, if any. */
public class ToolAttackContext {
    private final LivingEntity attacker;
    @Nullable
    private final LivingEntity target;

    public ToolAttackContext(LivingEntity attacker, @Nullable LivingEntity target) {
        this.attacker = attacker;
        this.target = target;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    @Nullable
    public LivingEntity getLivingTarget() {
        return target;
    }

    public Level getLevel() {
        return attacker.m_9236_();
    }
}
