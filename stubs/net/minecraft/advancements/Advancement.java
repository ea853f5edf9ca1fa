// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** An advancement: its id, parent, display and the names of its criteria. */
public class Advancement {
    private final ResourceLocation id;
    @Nullable
    private final Advancement parent;
    @Nullable
    private final DisplayInfo display;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, @Nullable Advancement parent, @Nullable DisplayInfo display, List<String> criteria) {
        this.id = id;
        this.parent = parent;
        this.display = display;
        this.criteria = List.copyOf(criteria);
    }

    /** getId, getParent, getDisplay */
    public ResourceLocation m_138327_() {
        return id;
    }

    @Nullable
    public Advancement m_138319_() {
        return parent;
    }

    @Nullable
    public DisplayInfo m_138320_() {
        return display;
    }

    public List<String> criteria() {
        return criteria;
    }

    /** deconstruct: a builder holding this advancement's display and criteria, without its parent. */
    public Builder m_138313_() {
        Builder builder = new Builder();
        builder.display = display;
        builder.criteria.addAll(criteria);
        return builder;
    }

    public static class Builder {
        @Nullable
        private Advancement parent;
        @Nullable
        private DisplayInfo display;
        private final List<String> criteria = new ArrayList<>();

        /** display */
        public Builder m_138358_(DisplayInfo display) {
            this.display = display;
            return this;
        }

        /** parent */
        public Builder m_138398_(Advancement parent) {
            this.parent = parent;
            return this;
        }

        /** build */
        public Advancement m_138403_(ResourceLocation id) {
            return new Advancement(id, parent, display, criteria);
        }
    }
}
