// Stand-in for NeoForge's ModConfigSpec: typed values at paths, with defaults and ranges,
// readable only once the loader has loaded the config file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public List<ConfigValue<?>> values() { return values; }

    /** Reads each value from the file's data; a missing or invalid value is reset to its default. */
    public void load(Config data) {
        for (var value : values) value.load(data);
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Ignores the key; NeoForge keeps it as the value's translation key.
         */
        public Builder translation(String key) { return this; }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        /**
         * Popping an empty path throws NoSuchElementException here, and IllegalArgumentException
         * in NeoForge.
         */
        public Builder pop() {
            path.removeLast();
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public BooleanValue define(String name, boolean fallback) {
            return add(new BooleanValue(this, name, fallback));
        }

        public IntValue defineInRange(String name, int fallback, int min, int max) {
            return add(new IntValue(this, name, fallback, min, max));
        }

        public DoubleValue defineInRange(String name, double fallback, double min, double max) {
            return add(new DoubleValue(this, name, fallback, min, max));
        }

        public ModConfigSpec build() {
            var spec = new ModConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T fallback;
        private final Class<T> type;
        private final Predicate<T> valid;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(Builder builder, String name, T fallback, Class<T> type, Predicate<T> valid) {
            this.path = new ArrayList<>(builder.path);
            this.path.add(name);
            this.comment = builder.comment;
            this.fallback = fallback;
            this.type = type;
            this.valid = valid;
        }

        public List<String> getPath() { return path; }

        public String comment() { return comment; }


        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        /**
         * Only sets the held value, with no loaded check; NeoForge writes it into the loaded
         * config data.
         */
        public void set(T value) { this.value = value; }

        void load(Config data) {
            Object raw = data.get(path);
            if (raw instanceof Number number && Number.class.isAssignableFrom(type)) {
                raw = type == Integer.class ? (Object) number.intValue() : (Object) number.doubleValue();
            }
            value = type.isInstance(raw) && valid.test(type.cast(raw)) ? type.cast(raw) : fallback;
            data.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean fallback) {
            super(builder, name, fallback, Boolean.class, value -> true);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int fallback, int min, int max) {
            super(builder, name, fallback, Integer.class, value -> value >= min && value <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, double fallback, double min, double max) {
            super(builder, name, fallback, Double.class, value -> value >= min && value <= max);
        }
    }
}
