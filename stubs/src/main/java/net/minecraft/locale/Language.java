// Stand-in for Minecraft, not the library itself.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import standin.ClasspathResources;

/** en_us translations merged from every assets/<namespace>/lang/en_us.json on the classpath (read once). */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Reads the en_us file of every namespace on the classpath, while Minecraft's default instance
     * reads only its own en_us file.
     */
    private Language() {
        ClasspathResources.find("assets/", "/lang/en_us.json").forEach((path, text) -> {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        });
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
