// Stand-in for Minecraft's MinecraftClient: the open screen, text renderer, toasts, textures and
// the tasks queued for the client thread, run on the next tick.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    /** host: the keyboard that delivers key presses and typed characters */
    public final class_309 field_1774 = new class_309(this);
    private final class_374 toastManager = new class_374();
    private final class_1060 textureManager = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final int width, height;

    /** host: a client with a fixed GUI size */
    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        // Minecraft also calls the old screen's removed hook first.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }

    public class_374 method_1566() {
        return toastManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public void execute(Runnable task) {
        // The task is always queued until the next tick here; Minecraft runs it at once when
        // called on the client thread.
        tasks.add(task);
    }

    /** host: one client tick: the queued tasks, the screen's tick, then END_CLIENT_TICK */
    public void method_1574() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
