/*
 * Mirrors the annotated static fields of one class in a TOML file. The constructor either reads
 * the file into the fields or, when the file is absent, writes the fields' current values, so the
 * first run leaves a file holding the defaults. Each field is keyed by its category table and then
 * its own name, and enums travel as their constant names in both directions.
 */
package talsario.spoticraft.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the @Config static fields of one class in config/<modId>/<modId>.toml: a table for each
 * category, each key with its comment above it.
 */
public final class ConfigFileHandler {

    private static final Logger LOGGER = LogManager.getLogger();
    private final Class<?> configClass;
    private final File file;

    /**
     * Reads the file into the fields, or writes it with the current values when it is missing.
     */
    public ConfigFileHandler(Class<?> configClass, String modId) {
        this.configClass = configClass;
        // The path is relative to the working directory: for modId spoticraft this is
        // config/spoticraft/spoticraft.toml.
        this.file = new File("config/" + modId + "/" + modId + ".toml");
        if (file.exists()) loadConfigs();
        else saveConfigs();
    }

    /**
     * A missing key keeps its field as it is. A value that does not fit its field is logged, and
     * the field keeps its default.
     */
    private void loadConfigs() {
        try (var config = open()) {
            config.load();
            for (Field field : configFields()) {
                Object value = config.get(path(field));
                if (value == null) continue;
                try {
                    field.set(null, convert(field.getType(), value));
                } catch (ReflectiveOperationException | RuntimeException exception) {
                    LOGGER.error("Config value {} = {} is not valid; keeping {}.", path(field), value, get(field));
                }
            }
        } catch (RuntimeException exception) {
            LOGGER.error("Failed to read the config file {}: {}", file, exception.getMessage());
        }
    }

    public void saveConfigs() {
        // Creates the folders on a first save. The config object is never loaded here, so the file
        // written holds only the annotated fields.
        file.getParentFile().mkdirs();
        try (var config = open()) {
            for (Field field : configFields()) {
                Object value = get(field);
                config.set(path(field), value instanceof Enum<?> constant ? constant.name() : value);
                // The leading space puts one blank between the comment sign and the text, as in "#
                // Initial volume (0-65536)".
                config.setComment(path(field), " " + field.getAnnotation(Config.class).comment());
            }
            config.save();
        }
    }

    private CommentedFileConfig open() {
        return CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
    }

    private List<Field> configFields() {
        // Only fields declared on the class itself are taken, not inherited ones. get and set are
        // called without setAccessible, so a field this class cannot access makes get throw
        // IllegalStateException.
        return Arrays.stream(configClass.getDeclaredFields())
                .filter(field -> Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(Config.class))
                .toList();
    }

    private static List<String> path(Field field) {
        return List.of(field.getAnnotation(Config.class).category(), field.getName());
    }

    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Enums are kept by name; other values are set as TOML reads them.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, Object value) {
        // An unknown constant name or a non-string value throws here, and loadConfigs catches and
        // logs it.
        return type.isEnum() ? Enum.valueOf((Class) type, (String) value) : value;
    }
}
