// Stand-in for Minecraft's TranslatableText: the en_us text of its key, from the lang file of each
// loaded mod, with its arguments put in.
package net.minecraft;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_2588 implements class_2561 {
    private static final Map<String, String> EN_US = new HashMap<>();
    private final String key;
    private final Object[] args;

    static {
        for (var mod : FabricLoader.mods()) {
            var in = class_2588.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (in != null) EN_US.putAll(new Gson().<Map<String, String>>fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        // String.format accepts every Java format here and throws on a missing argument; Minecraft
        // parses only %s, %n$s and %%.
        return String.format(EN_US.getOrDefault(key, key), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
