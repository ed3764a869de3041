/*
 * Tests the bleeding toggle in wow_features.json. It checks how load() handles false, a missing
 * key, broken JSON and a missing file. It also checks that turning bleeding off removes existing
 * bleeds and stops new ones. Each case writes the file and reloads, and the last step turns
 * bleeding back on.
 */
package dev.llama.wow;

import static dev.llama.wow.FeatureToggleConfig.isBleedingEnabled;
import static dev.llama.wow.TestHost.CONFIG_DIR;
import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.aim;
import static dev.llama.wow.TestHost.bleeds;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigTest {
    static final Path FEATURE_FILE = CONFIG_DIR.resolve("wow_features.json");

    /**
     * Overwrites the feature file, then reloads the toggles from it.
     */
    static void load(String json) throws Exception {
        Files.writeString(FEATURE_FILE, json);
        FeatureToggleConfig.load();
    }

    @Test
    void fileCases() throws Exception {
        load("{\"bleeding_enabled\": false}");
        assertFalse(isBleedingEnabled());
        load("{\"other\": 1}");
        // A file without the key reads as enabled, and the key is written back as true.
        assertTrue(isBleedingEnabled());
        assertTrue(Files.readString(FEATURE_FILE).contains("\"bleeding_enabled\": true"));
        load("{\"bleeding_enabled\": false}");
        load("{broken");
        // Broken JSON falls back to enabled, even when the previous load set it to false.
        assertTrue(isBleedingEnabled());
        Files.delete(FEATURE_FILE);
        FeatureToggleConfig.load();
        // A deleted file is recreated with bleeding enabled.
        assertTrue(isBleedingEnabled());
        assertTrue(Files.readString(FEATURE_FILE).contains("\"bleeding_enabled\": true"));
    }

    @Test
    void offStripsBleeding() throws Exception {
        var zombie = reset(64.5, 3.5);
        giveGun("wow:mas1873", 6);
        assertEquals(1, fire());
        assertTrue(bleeds(zombie));
        load("{\"bleeding_enabled\": false}");
        // Thirteen ticks strip the existing bleed and also clear the MAS 1873's 13-tick fire
        // cooldown.
        HOST.tick(13);
        assertFalse(bleeds(zombie));
        aim(0);
        assertEquals(1, fire());
        // Both shots are body shots of 12 * 0.7 = 8.4 damage, leaving 20 - 16.8 = 3.2 health. No
        // bleed drain is subtracted.
        assertEquals(20 - 2 * 8.4F, zombie.getHealth(), 1e-4);
        assertFalse(bleeds(zombie));
        load("{\"bleeding_enabled\": true}");
    }
}
