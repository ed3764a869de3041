/*
 * Exercises the single-action revolver: the reload key cocks a loaded gun and decocks a cocked
 * one, only a cocked gun fires, and rounds load only into an empty, uncocked gun. Each step is
 * checked against its lockout, animation name and sound time.
 */
package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.ammo;
import static dev.llama.wow.revolvers.TestHost.countInSlot;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.giveRounds;
import static dev.llama.wow.revolvers.TestHost.now;
import static dev.llama.wow.revolvers.TestHost.reload;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.soundTimes;
import static dev.llama.wow.revolvers.TestHost.weaponController;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class ColtSaaTest {
    @Test
    void cockSettleFireDecock() {
        reset();
        ItemStack gun = giveGun("colt_saa", 6);
        assertEquals(0, fire());
        // An uncocked gun refuses to fire and plays the empty sound on the same tick.
        assertEquals(List.of(now()), soundTimes("empty"));
        HOST.tick(10);
        long start = now();
        assertEquals(1, reload());
        assertTrue(ColtSaaItem.isCocked(gun));
        assertEquals("cock", weaponController(gun).getTriggeredAnimationName());
        HOST.tick(19);
        // Nineteen ticks after cocking, fire and reload are both refused; on the 20th tick the gun
        // fires, uncocks and drops to five rounds.
        assertEquals(0, fire());
        assertEquals(0, reload());
        assertEquals(List.of(start + 7), soundTimes("cock"));
        HOST.tick(1);
        assertEquals(1, fire());
        assertFalse(ColtSaaItem.isCocked(gun));
        assertEquals(5, ammo(gun));
        HOST.tick(14);
        // After the shot, cocking again is refused for 14 ticks and allowed on the 15th.
        assertEquals(0, reload());
        HOST.tick(1);
        assertEquals(1, reload());
        HOST.tick(20);
        start = now();
        // A reload on the gun cocked above decocks it, and that decock still blocks reload 34
        // ticks later.
        assertEquals(1, reload());
        assertFalse(ColtSaaItem.isCocked(gun));
        assertEquals("decock", weaponController(gun).getTriggeredAnimationName());
        HOST.tick(34);
        assertEquals(0, reload());
        assertEquals(List.of(start + 8), soundTimes("decock"));
    }

    @Test
    void reloadsOnlyEmptyAndUncocked() {
        reset();
        ItemStack gun = giveGun("colt_saa", 3);
        giveRounds("45_colt_round", 4, 1);
        // A part-loaded gun is not refilled: reload returns 1 but leaves three rounds chambered
        // and four in slot 1.
        assertEquals(1, reload());
        assertEquals(3, ammo(gun));
        assertEquals(4, countInSlot(1));
        gun = giveGun("colt_saa", 0);
        // Setting the Cocked flag by hand makes an empty gun refuse to reload.
        CustomData.update(DataComponents.CUSTOM_DATA, gun, tag -> tag.putBoolean("Cocked", true));
        assertEquals(0, reload());
        gun = giveGun("colt_saa", 0);
        HOST.tick(30);
        // Clearing the records keeps the sounds of the steps above out of the timeline checked
        // below.
        HOST.clearRecords();
        long start = now();
        assertEquals(1, reload());
        assertEquals(4, ammo(gun));
        assertEquals("reload_4", weaponController(gun).getTriggeredAnimationName());
        HOST.tick(146);
        // All four reserve rounds load; the item cooldown still holds at tick 146 and ends on tick
        // 147.
        assertTrue(PLAYER.getCooldowns().isOnCooldown(gun.getItem()));
        HOST.tick(1);
        assertFalse(PLAYER.getCooldowns().isOnCooldown(gun.getItem()));
        assertEquals(List.of(start + 1), soundTimes("mas1873_reload_enter"));
        // One loop sound for each loaded round, 31 or 32 ticks apart, between the enter and exit
        // sounds.
        assertEquals(List.of(start + 11, start + 43, start + 74, start + 106), soundTimes("mas1873_reload_loop"));
        assertEquals(List.of(start + 137), soundTimes("mas1873_reload_exit"));
    }
}
