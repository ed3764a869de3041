/*
 * Covers the Colt SAA's single-action rules. A shot needs a cocked hammer, and the shot uncocks
 * it. A reload fills a partial cylinder, cocks a full one and decocks a cocked one. The rules are
 * enforced with cooldowns measured in host ticks.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.aim;
import static dev.llama.wow.TestHost.ammo;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reload;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.setAmmo;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.item.ColtSaaItem;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ColtTest {
    @Test
    void cockAndFire() {
        reset();
        HOST.give("wow:colt_saa", 1);
        HOST.give("wow:45_colt_round", 8);
        // The reload loads six of the eight rounds.
        assertEquals(1, reload());
        ItemStack gun = PLAYER.getMainHandItem();
        assertEquals(6, ammo(gun));
        HOST.tick(46);
        // An uncocked hammer only clicks empty and keeps all six rounds.
        assertEquals(0, fire());
        assertTrue(soundIds().contains("wow:empty"));
        assertEquals(6, ammo(gun));
        HOST.tick(10);
        // With a full cylinder, the reload cocks the hammer instead of loading.
        assertEquals(1, reload());
        assertTrue(ColtSaaItem.isCocked(gun));
        assertEquals(0, fire());
        HOST.tick(19);
        assertEquals(0, fire());
        HOST.tick(1);
        aim(0);
        // Firing is blocked for 20 ticks after cocking: 19 ticks are not enough, 20 are.
        assertEquals(1, fire());
        assertEquals(5, ammo(gun));
        assertFalse(ColtSaaItem.isCocked(gun));
    }

    @Test
    void decockAndReloadRules() {
        reset();
        ItemStack gun = giveGun("wow:colt_saa", 6);
        HOST.give("wow:45_colt_round", 6);
        assertEquals(1, reload());
        HOST.tick(20);
        assertEquals(1, reload());
        assertFalse(ColtSaaItem.isCocked(gun));
        HOST.tick(34);
        // After a decock, a reload is refused at 34 ticks and allowed at 35, which cocks again.
        assertEquals(0, reload());
        HOST.tick(1);
        assertEquals(1, reload());
        // The action settles on server ticks while the gun is not held.
        PLAYER.getInventory().selected = 1;
        HOST.tick(20);
        PLAYER.getInventory().selected = 0;
        setAmmo(gun, 0);
        // With an empty cylinder, the reload on the cocked gun neither decocks it nor loads any of
        // the six spare rounds.
        assertEquals(0, reload());
        assertEquals(0, ammo(gun));
        setAmmo(gun, 1);
        aim(0);
        assertEquals(1, fire());
        HOST.tick(15);
        // Fifteen ticks after the shot, a reload takes five spare rounds and refills the cylinder
        // to six.
        assertEquals(1, reload());
        assertEquals(6, ammo(gun));
    }
}
