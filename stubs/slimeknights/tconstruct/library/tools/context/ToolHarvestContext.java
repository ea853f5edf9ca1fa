// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.context;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A block broken by a tool: the world and the entity holding the tool. */
public class ToolHarvestContext {
    private final Level world;
    private final LivingEntity living;

    public ToolHarvestContext(Level world, LivingEntity living) {
        this.world = world;
        this.living = living;
    }

    public Level getWorld() {
        return world;
    }

    public LivingEntity getLiving() {
        return living;
    }
}
