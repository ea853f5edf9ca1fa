// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    /** is: whether the value is in the tag. */
    boolean m_203656_(TagKey<T> tag);

    class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final ResourceKey<T> key;
        private final T value;

        public Reference(Registry<T> registry, ResourceKey<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return registry.isIn(tag, value);
        }

        public ResourceKey<T> key() {
            return key;
        }
    }
}
