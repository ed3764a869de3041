package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static dev.llama.wow.revolvers.FeatureToggleConfig.*;
import static dev.llama.wow.revolvers.effect.ModEffects.BLEEDING;
import static org.junit.jupiter.api.Assertions.*;
import com.google.gson.*;
import java.nio.file.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.monster.*;
import org.junit.jupiter.api.*;

class ConfigTest {
    static final Path F = CFG.resolve("wow_features.json");

    static void write(String s) throws Exception {
        Files.writeString(F, s);
        load();
    }

    static boolean inFile() throws Exception {
        return JsonParser.parseString(Files.readString(F)).getAsJsonObject().get("bleeding_enabled").getAsBoolean();
    }

    @Test
    void fileCases() throws Exception {
        Files.delete(F);
        load();
        assertTrue(inFile());
        assertTrue(isBleedingEnabled());
        write("{\"bleeding_enabled\": false}");
        assertFalse(isBleedingEnabled());
        write("{\"other\": 1}");
        assertTrue(isBleedingEnabled());
        assertTrue(inFile());
        for (String bad : new String[] {"{broken", "[1]"}) {
            write("{\"bleeding_enabled\": false}");
            write(bad);
            assertTrue(isBleedingEnabled(), bad);
            assertEquals(bad, Files.readString(F));
        }
    }

    @Test
    void falseStopsAndStripsBleeding() throws Exception {
        write("{\"bleeding_enabled\": true}");
        Zombie z = reset(64.3, 2.5);
        z.addEffect(new MobEffectInstance(BLEEDING, 100));
        write("{\"bleeding_enabled\": false}");
        H.tick(1);
        assertFalse(z.hasEffect(BLEEDING));
        gun("colt_m1917", 6);
        assertEquals(1, fire());
        assertEquals(6, z.getHealth());
        assertFalse(z.hasEffect(BLEEDING));
        H.tick(60);
        assertEquals(6, z.getHealth());
        write("{\"bleeding_enabled\": true}");
    }
}
