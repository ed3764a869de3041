package dev.llama.wow;

import static dev.llama.wow.FeatureToggleConfig.isBleedingEnabled;
import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import org.junit.jupiter.api.Test;

class ConfigTest {
    static final Path F = CFG.resolve("wow_features.json");

    static void load(String json) throws Exception {
        Files.writeString(F, json);
        FeatureToggleConfig.load();
    }

    @Test
    void fileCases() throws Exception {
        load("{\"bleeding_enabled\": false}");
        assertFalse(isBleedingEnabled());
        load("{\"other\": 1}");
        assertTrue(isBleedingEnabled());
        assertTrue(Files.readString(F).contains("\"bleeding_enabled\": true"));
        load("{\"bleeding_enabled\": false}");
        load("{broken");
        assertTrue(isBleedingEnabled());
        Files.delete(F);
        FeatureToggleConfig.load();
        assertTrue(isBleedingEnabled());
        assertTrue(Files.readString(F).contains("\"bleeding_enabled\": true"));
    }

    @Test
    void offStripsBleeding() throws Exception {
        var z = reset(64.5, 3.5);
        gun("wow:mas1873", 6);
        assertEquals(1, fire());
        assertTrue(bleeds(z));
        load("{\"bleeding_enabled\": false}");
        H.tick(13);
        assertFalse(bleeds(z));
        aim(0);
        assertEquals(1, fire());
        assertEquals(20 - 2 * 8.4F, z.getHealth(), 1e-4);
        assertFalse(bleeds(z));
        load("{\"bleeding_enabled\": true}");
    }
}
