package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import dev.llama.wow.revolvers.effect.*;
import dev.llama.wow.revolvers.item.*;
import java.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.monster.*;
import org.junit.jupiter.api.*;

class DeathTest {
    static DamageSource shot(String zone, boolean byPlayer) {
        DamageSources d = H.level().damageSources();
        return new LocationShotDamageSource(byPlayer ? d.playerAttack(P) : d.magic(), "death.attack.wow_revolvers." + zone + "shot");
    }

    static Set<String> msgs(DamageSource s) {
        Zombie v = H.spawnZombie(0, 90, 0);
        Set<String> out = new HashSet<>();
        for (int i = 0; i < 300; i++) out.add(s.getLocalizedDeathMessage(v).getString());
        return out;
    }

    @Test
    void shotKillsNameTheZone() {
        String[] zones = {"head", "body", "leg"};
        double[] ys = {64, 64.3, 65.3};
        for (int i = 0; i < 3; i++) {
            Zombie z = reset(ys[i], 2.5);
            z.setHealth(5);
            gun("colt_m1917", 6);
            fire();
            assertTrue(msgs(shot(zones[i], true)).contains(z.getLastDeathMessage().getString()), zones[i]);
        }
    }

    @Test
    void keyChoiceFollowsAttacker() {
        reset();
        for (String zone : new String[] {"head", "body"}) {
            check(msgs(shot(zone, true)), 4, 1);
            check(msgs(shot(zone, false)), 3, 0);
        }
        assertEquals(Set.of("Zombie was shot in the leg by Player"), msgs(shot("leg", true)));
        assertEquals(Set.of("Zombie was shot in the leg"), msgs(shot("leg", false)));
        check(msgs(new BleedingDamageSource(P)), 4, 0);
    }

    static void check(Set<String> m, int n, int byPlayer) {
        assertEquals(n, m.size(), m::toString);
        assertEquals(byPlayer, m.stream().filter(s -> s.endsWith(" Player")).count(), m::toString);
        assertTrue(m.stream().allMatch(s -> s.startsWith("Zombie ") && !s.contains("death.")), m::toString);
    }
}
