package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.effect.*;
import dev.llama.wow.item.LocationShotDamageSource;
import java.util.Set;
import java.util.stream.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;

class DeathTest {
    static final String HEAD = "Zombie was shot in the head|Zombie took a bullet between the eyes|Zombie never saw the shot coming",
            BODY = "Zombie was shot through the chest|Zombie caught a bullet in the body|Zombie went down with a round in the ribs",
            BLEED = "Zombie bled out|Zombie bled to death|Zombie lost too much blood|Zombie succumbed to their wounds";

    static Set<String> set(String lines) {
        return Set.of(lines.split("\\|"));
    }

    static Set<String> messages(DamageSource s) {
        var v = H.spawnZombie(20, 64, 20);
        return IntStream.range(0, 80).mapToObj(i -> s.getLocalizedDeathMessage(v).getString()).collect(Collectors.toSet());
    }

    static Set<String> shot(DamageSource s, String zone) {
        return messages(new LocationShotDamageSource(s, "death.attack.wow." + zone));
    }

    @Test
    void shotMessages() {
        var z = reset();
        gun("wow:mas1873", 6);
        assertEquals(1, fire());
        assertTrue(set(HEAD + "|Zombie was headshot by Player").contains(z.getLastDeathMessage().getString()));
        DamageSource by = H.level().damageSources().playerAttack(P), none = H.level().damageSources().magic();
        assertEquals(set(HEAD + "|Zombie was headshot by Player"), shot(by, "headshot"));
        assertEquals(set(HEAD), shot(none, "headshot"));
        assertEquals(set(BODY + "|Zombie was shot down by Player"), shot(by, "bodyshot"));
        assertEquals(set(BODY), shot(none, "bodyshot"));
        assertEquals(set("Zombie was shot in the leg by Player"), shot(by, "legshot"));
        assertEquals(set("Zombie was shot in the leg"), shot(none, "legshot"));
        assertEquals(set(BLEED), messages(new BleedingDamageSource(H.spawnZombie(20, 64, 20))));
    }

    @Test
    void bleedingDrainKills() {
        var z = reset();
        z.addEffect(new MobEffectInstance(ModEffects.BLEEDING, -1));
        z.setHealth(1);
        H.tick(60);
        assertFalse(z.isAlive());
        assertTrue(set(BLEED).contains(z.getLastDeathMessage().getString()));
    }
}
