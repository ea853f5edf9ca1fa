// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A built set of config values. No file is read or written: each value holds its default until a
 * caller, or the host with what it read from the file, sets it.
 */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** Sets the value at its full path, as read from the config file. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        ((ConfigValue<Object>) values.get(path)).set(value);
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final Map<String, ConfigValue<?>> paths = new HashMap<>();

        /** Comments only annotate a config file, which this host does not write. */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue, min, max));
        }

        /** Setting a list with any element the validator refuses restores the default. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            List<? extends T> def = List.copyOf(defaultValue);
            return add(path, new ConfigValue<List<? extends T>>(def) {
                @Override
                public void set(List<? extends T> value) {
                    super.set(value != null && value.stream().allMatch(elementValidator) ? List.copyOf(value) : def);
                }
            });
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(paths);
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            String full = sections.isEmpty() ? path : String.join(".", sections) + "." + path;
            if (paths.putIfAbsent(full, value) != null) {
                throw new IllegalStateException("Config value defined twice: " + full);
            }
            return value;
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        /** Keeps the value within the defined range. */
        @Override
        public void set(Integer value) {
            super.set(Math.max(min, Math.min(max, value)));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        /** Keeps the value within the defined range. */
        @Override
        public void set(Double value) {
            super.set(Math.max(min, Math.min(max, value)));
        }
    }
}
