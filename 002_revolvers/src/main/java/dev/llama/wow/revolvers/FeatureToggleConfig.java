/*
 * Loads the bleeding on/off switch from wow_features.json in the loader's config folder and serves
 * it through isBleedingEnabled. The flag reads true until load runs, and after any failure to read
 * the file. A missing file or key is written back with the default so there is a file to edit.
 */
package dev.llama.wow.revolvers;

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
    * Volatile so a value set by load is seen by any thread that reads it afterwards.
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

      try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
         JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
         if (json.has("bleeding_enabled")) {
            bleedingEnabled = json.get("bleeding_enabled").getAsBoolean();
         } else {
            // The rewrite holds only this key, so any other keys in the existing file are dropped.
            bleedingEnabled = true;
            writeConfigFile(bleedingEnabled);
         }
      } catch (Exception exception) {
         // Covers unreadable files, JSON that is not an object and values that getAsBoolean
         // rejects; the file on disk is left unchanged.
         LOGGER.warn("Failed to read feature toggle config at {}. Using defaults.", CONFIG_PATH, exception);
         bleedingEnabled = true;
      }
   }

   public static boolean isBleedingEnabled() {
      return bleedingEnabled;
   }

   private static void writeConfigFile(boolean bleedingValue) {
      JsonObject json = new JsonObject();
      json.addProperty("bleeding_enabled", bleedingValue);

      try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
         GSON.toJson(json, writer);
      } catch (IOException exception) {
         LOGGER.warn("Failed to write feature toggle config at {}", CONFIG_PATH, exception);
      }
   }
}
