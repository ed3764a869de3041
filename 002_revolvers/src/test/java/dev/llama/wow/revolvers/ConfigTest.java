/*
 * Checks how the bleeding switch in wow_features.json is read and applied. The write helper
 * replaces the file and reloads it, and enabledInFile reads the key back from disk. The tests
 * cover a missing file, a missing key, broken JSON and switching the effect off in the middle of
 * play. The host and its config directory are shared by every test class, so a test that turns
 * bleeding off must turn it back on before it ends.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.FeatureToggleConfig.isBleedingEnabled;
import static dev.llama.wow.revolvers.FeatureToggleConfig.load;
import static dev.llama.wow.revolvers.TestHost.CONFIG_DIR;
import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.effect.ModEffects.BLEEDING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class ConfigTest {
    static final Path FEATURE_FILE = CONFIG_DIR.resolve("wow_features.json");

    /**
     * Reloads right after writing, so the next assertion sees the new file contents without
     * waiting for a tick.
     */
    static void write(String json) throws Exception {
        Files.writeString(FEATURE_FILE, json);
        load();
    }

    static boolean enabledInFile() throws Exception {
        // Throws if the key is absent, so a passing call also proves that load wrote the key into
        // the file.
        return JsonParser.parseString(Files.readString(FEATURE_FILE)).getAsJsonObject().get("bleeding_enabled").getAsBoolean();
    }

    @Test
    void fileCases() throws Exception {
        // With no file, load creates one whose key is true.
        Files.delete(FEATURE_FILE);
        load();
        assertTrue(enabledInFile());
        assertTrue(isBleedingEnabled());
        write("{\"bleeding_enabled\": false}");
        assertFalse(isBleedingEnabled());
        // An object without the key falls back to true, and load adds the key to the file.
        write("{\"other\": 1}");
        assertTrue(isBleedingEnabled());
        assertTrue(enabledInFile());
        for (String bad : new String[] {"{broken", "[1]"}) {
            // Writing false first means a true result after the bad write comes from the fallback,
            // not from earlier state.
            write("{\"bleeding_enabled\": false}");
            write(bad);
            assertTrue(isBleedingEnabled(), bad);
            // Unreadable JSON or a non-object is left on disk unchanged rather than overwritten.
            assertEquals(bad, Files.readString(FEATURE_FILE));
        }
    }

    @Test
    void falseStopsAndStripsBleeding() throws Exception {
        write("{\"bleeding_enabled\": true}");
        Zombie zombie = reset(64.3, 2.5);
        zombie.addEffect(new MobEffectInstance(BLEEDING, 100));
        write("{\"bleeding_enabled\": false}");
        // One tick after the switch goes off, a bleeding effect already running is removed.
        HOST.tick(1);
        assertFalse(zombie.hasEffect(BLEEDING));
        giveGun("colt_m1917", 6);
        assertEquals(1, fire());
        // A body shot still costs 14 of the 20 health points, leaving 6, but no bleeding is
        // applied and no further health is lost over the next 60 ticks.
        assertEquals(6, zombie.getHealth());
        assertFalse(zombie.hasEffect(BLEEDING));
        HOST.tick(60);
        assertEquals(6, zombie.getHealth());
        write("{\"bleeding_enabled\": true}");
    }
}
