/*
 * Marker read by reflection at run time: the category names the TOML table a field goes under, and
 * the comment is written above its key.
 */
package talsario.spoticraft.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static field that ConfigFileHandler keeps in the settings file, under its category with
 * the comment above it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Config {
    String category();

    String comment();
}
