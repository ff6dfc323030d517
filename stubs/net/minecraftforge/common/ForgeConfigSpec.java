// Stand-in for Forge's config spec, on the real night-config: each value reads its path in the
// loaded config, and falls back to its default where it is missing, of the wrong type or out of its bounds.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    /** Takes the loaded config; a value missing from it is written in with its default and comment. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            // Only missing entries are added. Forge's spec also corrects invalid values and
            // removes unknown keys when a config is loaded.
            if (!config.contains(value.path)) {
                config.set(value.path, value.defaultValue);
                config.setComment(value.path, value.comment);
                corrected = true;
            }
        }
        if (corrected && config instanceof FileConfig file) {
            file.save();
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return new ConfigValue<>(this, name, defaultValue, defaultValue.getClass()::isInstance);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(this, name, defaultValue, min, max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, name, defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;

        ConfigValue(Builder builder, String name, T defaultValue, Predicate<Object> validator) {
            this.path = new ArrayList<>(builder.currentPath);
            this.path.add(name);
            this.defaultValue = defaultValue;
            this.comment = builder.comment;
            this.validator = validator;
            builder.comment = null;
            builder.values.add(this);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Object raw = spec.config == null ? null : spec.config.get(path);
            // Validates on every read and falls back to the default. Forge's get returns the
            // stored value as it is, and fixes bad values only when the config loads.
            return raw != null && validator.test(raw) ? (T) raw : defaultValue;
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, raw -> raw instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue, raw -> raw instanceof Integer value && value >= min && value <= max);
        }
    }
}
