/*
 * Test harness that boots the game once per JVM in the class initialiser and captures all standard
 * output in one buffer. Each helper resets the buffer, drives the host through Main.command, and
 * returns only what that call printed. Tests then assert on printed lines such as toasts and
 * rendered text.
 */
package talsario.spoticraft;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

/**
 * The mod started once in the stand-in host, as its start command does, with a fresh config
 * folder; commands run as the host reads them, and each call returns what they printed.
 */
final class Host {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    /** What the start and its first ticks printed, up to the stored-credentials login's failure */
    static final String STARTUP;

    static {
        // Removes any config left by an earlier run, so startup writes a fresh file from the
        // defaults.
        deleteTree(Path.of("config"));
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(OUT, true));
        Main.start();
        STARTUP = tickUntil("toast LOGIN_FAILED");
    }

    static String run(String... commands) {
        OUT.reset();
        for (String command : commands) command(command);
        return OUT.toString();
    }

    /** What the action printed */
    static String during(Runnable action) {
        OUT.reset();
        action.run();
        return OUT.toString();
    }

    static String tickUntil(String printed) {
        return tickUntil(() -> OUT.toString().contains(printed));
    }

    /** Ticks until the condition holds, at most 100 ticks; returns what the ticks printed */
    static String tickUntil(BooleanSupplier condition) {
        OUT.reset();
        // Gives up silently after 100 ticks; a condition that never holds shows up later as a
        // failed assertion on what was returned.
        for (int tick = 0; tick < 100 && !condition.getAsBoolean(); tick++) command("tick");
        return OUT.toString();
    }

    private static void command(String command) {
        try {
            Main.command(command);
        } catch (InterruptedException exception) {
            throw new IllegalStateException(exception);
        }
    }

    static class_310 client() {
        return class_310.method_1551();
    }

    static class_437 screen() {
        return client().field_1755;
    }

    static void deleteTree(Path root) {
        if (!Files.exists(root)) return;
        try (var paths = Files.walk(root)) {
            // Reverse order visits children before their folders, so each folder is already empty
            // when it is deleted.
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
