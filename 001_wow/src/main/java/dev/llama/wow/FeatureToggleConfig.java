/*
 * Loads a single on/off switch, "bleeding_enabled", from wow_features.json in the loader's config
 * folder and exposes it through isBleedingEnabled. load() must run before the value is trusted;
 * until then, and after any read failure, the switch stays at its default of true. When the file
 * or the key is absent, load() writes a fresh file holding only the default so the option appears
 * on disk for editing.
 */
package dev.llama.wow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class FeatureToggleConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("wow_features.json");
    /**
     * Volatile, so a value stored by load() on one thread is seen by readers on any other thread
     * without extra locking.
     */
    private static volatile boolean bleedingEnabled = true;

    private FeatureToggleConfig() {
    }

    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            bleedingEnabled = true;
            writeConfigFile(bleedingEnabled);
            return;
        }

        // Any failure here falls into the catch below: an unreadable file, malformed JSON, a root
        // that is not an object, or a key whose value cannot be read as a boolean.
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("bleeding_enabled")) {
                bleedingEnabled = json.get("bleeding_enabled").getAsBoolean();
            } else {
                // The rewrite replaces the whole file with a single-key object, so any other keys
                // in it are not kept.
                bleedingEnabled = true;
                writeConfigFile(bleedingEnabled);
            }
        } catch (Exception exception) {
            LOGGER.warn("Failed to read feature toggle config at {}. Using defaults.", CONFIG_PATH, exception);
            // Unlike the missing-file case, nothing is written back, so the broken file stays on
            // disk for the user to correct.
            bleedingEnabled = true;
        }
    }

    public static boolean isBleedingEnabled() {
        return bleedingEnabled;
    }

    private static void writeConfigFile(boolean bleedingValue) {
        JsonObject json = new JsonObject();
        json.addProperty("bleeding_enabled", bleedingValue);

        // A write failure is only logged; the in-memory value already set by load() stays in
        // effect.
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(json, writer);
        } catch (IOException exception) {
            LOGGER.warn("Failed to write feature toggle config at {}", CONFIG_PATH, exception);
        }
    }
}
