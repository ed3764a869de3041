/*
 * Checks the death messages of the mod's damage sources. LocationShotDamageSource wraps another
 * source with a headshot, bodyshot or legshot key and picks one message from a pool. When the
 * wrapped source has an attacker, head and body shots add a "by Player" line to the pool, while
 * leg shots switch to a single attributed line. BleedingDamageSource picks from four bleed-out
 * lines.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.effect.BleedingDamageSource;
import dev.llama.wow.effect.ModEffects;
import dev.llama.wow.item.LocationShotDamageSource;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;

class DeathTest {
    /**
     * Expected pools, pipe-separated and split by set().
     */
    static final String HEAD = "Zombie was shot in the head|Zombie took a bullet between the eyes|Zombie never saw the shot coming",
            BODY = "Zombie was shot through the chest|Zombie caught a bullet in the body|Zombie went down with a round in the ribs",
            BLEED = "Zombie bled out|Zombie bled to death|Zombie lost too much blood|Zombie succumbed to their wounds";

    static Set<String> set(String lines) {
        return Set.of(lines.split("\\|"));
    }

    static Set<String> messages(DamageSource source) {
        var victim = HOST.spawnZombie(20, 64, 20);
        // The result is compared to a whole pool for equality, so every variant must appear within
        // these 80 draws.
        return IntStream.range(0, 80).mapToObj(i -> source.getLocalizedDeathMessage(victim).getString()).collect(Collectors.toSet());
    }

    /**
     * zone is the key suffix; for example, "headshot" gives death.attack.wow.headshot.
     */
    static Set<String> shot(DamageSource source, String zone) {
        return messages(new LocationShotDamageSource(source, "death.attack.wow." + zone));
    }

    @Test
    void shotMessages() {
        var zombie = reset();
        giveGun("wow:mas1873", 6);
        assertEquals(1, fire());
        // A real MAS 1873 kill from reset()'s position is a player headshot, so its message comes
        // from that pool.
        assertTrue(set(HEAD + "|Zombie was headshot by Player").contains(zombie.getLastDeathMessage().getString()));
        // playerAttack carries the player as attacker, and magic carries none.
        DamageSource byPlayer = HOST.level().damageSources().playerAttack(PLAYER), noAttacker = HOST.level().damageSources().magic();
        assertEquals(set(HEAD + "|Zombie was headshot by Player"), shot(byPlayer, "headshot"));
        assertEquals(set(HEAD), shot(noAttacker, "headshot"));
        assertEquals(set(BODY + "|Zombie was shot down by Player"), shot(byPlayer, "bodyshot"));
        assertEquals(set(BODY), shot(noAttacker, "bodyshot"));
        assertEquals(set("Zombie was shot in the leg by Player"), shot(byPlayer, "legshot"));
        assertEquals(set("Zombie was shot in the leg"), shot(noAttacker, "legshot"));
        assertEquals(set(BLEED), messages(new BleedingDamageSource(HOST.spawnZombie(20, 64, 20))));
    }

    @Test
    void bleedingDrainKills() {
        var zombie = reset();
        zombie.addEffect(new MobEffectInstance(ModEffects.BLEEDING, -1));
        // At 1 health, 60 ticks of amplifier-0 bleed drain kill the zombie. The last message then
        // comes from the bleed pool.
        zombie.setHealth(1);
        HOST.tick(60);
        assertFalse(zombie.isAlive());
        assertTrue(set(BLEED).contains(zombie.getLastDeathMessage().getString()));
    }
}
