// Stand-in for Fabric Loader: the mods are the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    /** host: creates each mod's entrypoints of that kind, in order */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        var entrypoints = new ArrayList<T>();
        for (var mod : mods()) {
            var all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (var name : all.getAsJsonArray(key)) {
                try {
                    // Each entry must be a plain class name with a public no-argument constructor;
                    // Fabric Loader also takes objects naming a language adapter, and
                    // Class::member references.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    // Fabric Loader reports this failure as an EntrypointException instead.
                    throw new IllegalStateException("Cannot create entrypoint " + name, exception);
                }
            }
        }
        return entrypoints;
    }

    /**
     * host: every fabric.mod.json on the classpath, once for each mod id (in the tests the classes
     * folder and the agent jar both hold the mod)
     */
    public static Collection<JsonObject> mods() {
        var mods = new LinkedHashMap<String, JsonObject>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    var mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.putIfAbsent(mod.get("id").getAsString(), mod);
                }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return mods.values();
    }
}
