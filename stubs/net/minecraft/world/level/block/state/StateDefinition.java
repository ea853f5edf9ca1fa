// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** The properties a block's states carry. */
public class StateDefinition<O, S> {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> defaults;

    private StateDefinition(Block owner, Map<Property<?>, Comparable<?>> defaults) {
        this.owner = owner;
        this.defaults = defaults;
    }

    /** any: a state with every property at its default. */
    @SuppressWarnings("unchecked")
    public S m_61090_() {
        return (S) new BlockState(owner, new LinkedHashMap<>(defaults));
    }

    public static class Builder<O, S> {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            for (Property<?> property : properties) {
                defaults.put(property, property.defaultValue());
            }
            return this;
        }

        public StateDefinition<O, S> build() {
            return new StateDefinition<>(owner, defaults);
        }
    }
}
