// Stand-in for Minecraft's launcher and game loop: creates the client at a fixed GUI size, runs each
// mod's client entrypoint, then takes its input from standard input, a command a line:
//   key CODE     a key press through the keyboard (F8 is 297)
//   type TEXT    the characters of TEXT typed into the screen
//   click X Y    a left click (press and release) at X, Y
//   tick [N]     N client ticks (default 1), 50 ms apart
//   render       draws the current screen, a line for each thing drawn
//   quit
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_4587;

public final class Main {
    public static final int WIDTH = 400, HEIGHT = 240;

    /**
     * The arguments are ignored here; the game's Main parses launch options such as the username
     * and game directory from them.
     */
    public static void main(String[] args) throws Exception {
        start();
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                command(line);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        System.exit(0);
    }

    public static class_310 start() {
        var client = new class_310(WIDTH, HEIGHT);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        return client;
    }

    public static void command(String line) throws InterruptedException {
        var client = class_310.method_1551();
        var words = line.stripLeading().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "key" -> client.field_1774.method_1466(0L, Integer.parseInt(rest.trim()), 0, 1, 0);
            case "type" -> rest.chars().forEach(chr -> client.field_1774.method_1457(0L, chr, 0));
            case "click" -> {
                var xy = rest.trim().split(" +");
                double x = Double.parseDouble(xy[0]), y = Double.parseDouble(xy[1]);
                if (client.field_1755 != null) client.field_1755.method_25402(x, y, 0);
                if (client.field_1755 != null) client.field_1755.method_25406(x, y, 0);
            }
            case "tick" -> {
                for (int i = rest.isBlank() ? 1 : Integer.parseInt(rest.trim()); i > 0; i--) {
                    client.method_1574();
                    Thread.sleep(50);
                }
            }
            // The screen is drawn only on this command; the game draws it every frame.
            case "render" -> {
                if (client.field_1755 == null) System.out.println("no screen");
                else client.field_1755.method_25394(new class_4587(), -1, -1, 0f);
            }
            case "" -> { }
            default -> System.out.println("unknown command: " + line);
        }
    }
}
