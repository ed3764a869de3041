/*
 * Checks the death messages built from location-shot and bleeding damage sources. The shot helper
 * wraps either a player attack or a magic source in a LocationShotDamageSource keyed by zone. The
 * messages helper collects every text a source produces for a zombie victim, and check counts the
 * variants and how many of them name the player.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.revolvers.effect.BleedingDamageSource;
import dev.llama.wow.revolvers.item.LocationShotDamageSource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class DeathTest {
    /**
     * The key is built as death.attack.wow_revolvers. followed by the zone and "shot", for example
     * death.attack.wow_revolvers.headshot.
     */
    static DamageSource shot(String zone, boolean byPlayer) {
        DamageSources sources = HOST.level().damageSources();
        return new LocationShotDamageSource(byPlayer ? sources.playerAttack(PLAYER) : sources.magic(),
                "death.attack.wow_revolvers." + zone + "shot");
    }

    static Set<String> messages(DamageSource source) {
        Zombie victim = HOST.spawnZombie(0, 90, 0);
        Set<String> messages = new HashSet<>();
        // Asks for the message 300 times so that every variant the source can yield ends up in the
        // set.
        for (int i = 0; i < 300; i++) messages.add(source.getLocalizedDeathMessage(victim).getString());
        return messages;
    }

    @Test
    void shotKillsNameTheZone() {
        String[] zones = {"head", "body", "leg"};
        double[] heights = {64, 64.3, 65.3};
        for (int i = 0; i < 3; i++) {
            // The aim line stays fixed, so zombies at y 64, 64.3 and 65.3 are hit in the head,
            // body and legs respectively.
            Zombie zombie = reset(heights[i], 2.5);
            // 5 health is low enough for a hit in any zone to kill, so a last death message
            // exists.
            zombie.setHealth(5);
            giveGun("colt_m1917", 6);
            fire();
            assertTrue(messages(shot(zones[i], true)).contains(zombie.getLastDeathMessage().getString()), zones[i]);
        }
    }

    @Test
    void keyChoiceFollowsAttacker() {
        reset();
        for (String zone : new String[] {"head", "body"}) {
            // With a player attacker, head and body each have 4 variants and exactly one ends in
            // the player's name; with a magic attacker they have 3 and none do.
            check(messages(shot(zone, true)), 4, 1);
            check(messages(shot(zone, false)), 3, 0);
        }
        // The leg zone has a single fixed text in each case.
        assertEquals(Set.of("Zombie was shot in the leg by Player"), messages(shot("leg", true)));
        assertEquals(Set.of("Zombie was shot in the leg"), messages(shot("leg", false)));
        // Bleeding caused by a player has 4 variants, and none of them ends with the player's
        // name.
        check(messages(new BleedingDamageSource(PLAYER)), 4, 0);
    }

    static void check(Set<String> messages, int size, int byPlayer) {
        assertEquals(size, messages.size(), messages::toString);
        assertEquals(byPlayer, messages.stream().filter(message -> message.endsWith(" Player")).count(), messages::toString);
        // Rejects any text that still holds an untranslated death. key.
        assertTrue(messages.stream().allMatch(message -> message.startsWith("Zombie ") && !message.contains("death.")), messages::toString);
    }
}
