// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** A config's keys, defaults, comments and allowed values; the values come from the file it was loaded from. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the TOML file, puts each key's default and comment where a value is missing or not allowed, and writes it back. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig fileConfig = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            fileConfig.load();
            for (ConfigValue<?> value : values) {
                if (!value.validator.test(fileConfig.get(value.path))) fileConfig.set(value.path, value.defaultValue);
                fileConfig.setComment(value.path, value.comment);
            }
            fileConfig.save();
            config = CommentedConfig.copy(fileConfig);
        }
    }

    public void unload() {
        config = null;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private ForgeConfigSpec spec;
        private String comment;

        /**
         * Does not split dotted names or take a pending comment for the section, unlike Forge; a
         * comment set before push stays for the next value defined.
         */
        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        /**
         * Forge splits a dotted name into nested keys; here the name is one key as given.
         */
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(this, path(name), defaultValue, comment, defaultValue.getClass()::isInstance));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, path(name), defaultValue, rangeComment(min, max), inRange(min, max)));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, path(name), defaultValue, rangeComment(min, max), inRange(min, max)));
        }

        private String rangeComment(Object min, Object max) {
            return (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
        }

        private static Predicate<Object> inRange(double min, double max) {
            return value -> value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max;
        }

        public ForgeConfigSpec build() {
            spec = new ForgeConfigSpec(List.copyOf(values));
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Builder builder;
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;

        ConfigValue(Builder builder, List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.builder = builder;
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        protected Object raw() {
            if (builder.spec == null || builder.spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return builder.spec.config.get(path);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            // Reads the loaded copy on every call; Forge caches the value until the config is
            // reloaded.
            return (T) raw();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, List<String> path, boolean defaultValue, String comment) {
            super(builder, path, defaultValue, comment, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, List<String> path, int defaultValue, String comment, Predicate<Object> validator) {
            super(builder, path, defaultValue, comment, validator);
        }

        @Override
        public Integer get() { return ((Number) raw()).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, List<String> path, double defaultValue, String comment, Predicate<Object> validator) {
            super(builder, path, defaultValue, comment, validator);
        }

        @Override
        public Double get() { return ((Number) raw()).doubleValue(); }
    }
}
