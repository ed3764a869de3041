/*
 * Tests the "wow_reload" command. It covers how many rounds the command draws and from which
 * slots, when it refuses, the failure sound and its spacing, the fire lockout after a reload, and
 * which hand's gun it loads.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.ammo;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.reload;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.setAmmo;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ReloadTest {
    static ItemStack rounds(String id, int count) {
        return new ItemStack(item(id), count);
    }

    @Test
    void reloadCommand() {
        reset();
        Inventory inventory = PLAYER.getInventory();
        HOST.give("wow:mas1873", 1);
        inventory.setItem(3, rounds("wow:11mm_mas_round", 2));
        inventory.setItem(5, rounds("wow:11mm_mas_round", 3));
        inventory.setItem(20, rounds("wow:11mm_mas_round", 10));
        // The empty gun takes six rounds: 2 from slot 3, 3 from slot 5, then 1 from slot 20.
        // Stacks are drawn in slot order, each emptied before the next is used.
        assertEquals(1, reload());
        ItemStack gun = PLAYER.getMainHandItem();
        assertEquals(6, ammo(gun));
        assertTrue(inventory.getItem(3).isEmpty() && inventory.getItem(5).isEmpty());
        assertEquals(9, inventory.getItem(20).getCount());
        assertTrue(soundIds().contains("minecraft:item.crossbow.loading_end"));
        // A full gun reloads nothing and takes no rounds.
        assertEquals(0, reload());
        assertEquals(9, inventory.getItem(20).getCount());
        // Firing stays locked for 46 ticks after a reload.
        HOST.tick(45);
        assertEquals(0, fire());
        HOST.tick(1);
        assertEquals(1, fire());
        setAmmo(gun, 0);
        inventory.setItem(20, rounds("wow:11mm_mas_round", 2));
        // With fewer rounds carried than room in the gun, the reload takes all of them and still
        // succeeds.
        assertEquals(1, reload());
        assertEquals(2, ammo(gun));
        assertTrue(inventory.getItem(20).isEmpty());
    }

    @Test
    void noAmmoAndHands() {
        reset();
        ItemStack gun = giveGun("wow:mas1873", 0);
        assertEquals(0, reload());
        String fail = "minecraft:block.dispenser.fail";
        assertTrue(soundIds().contains(fail));
        HOST.clearRecords();
        HOST.tick(9);
        // The failure sound plays at most once per 10 ticks: it is silent after 9 ticks and heard
        // again after 10.
        assertEquals(0, reload());
        assertFalse(soundIds().contains(fail));
        HOST.tick(1);
        assertEquals(0, reload());
        assertTrue(soundIds().contains(fail));
        Inventory inventory = PLAYER.getInventory();
        inventory.setItem(10, rounds("wow:11mm_mas_round", 5));
        // A console source has no player, so the command fails.
        assertEquals(0, HOST.consoleCommand("wow_reload"));
        inventory.setItem(40, gun);
        inventory.setItem(0, ItemStack.EMPTY);
        // An empty main hand lets the off-hand gun reload.
        assertEquals(1, reload());
        assertEquals(5, ammo(gun));
        ItemStack nitro = giveGun("wow:nitro_double", 0);
        inventory.setItem(40, giveGun("wow:colt_saa", 0));
        inventory.setItem(0, nitro);
        setAmmo(nitro, 2);
        inventory.setItem(11, rounds("wow:45_colt_round", 6));
        // A full main-hand gun blocks the reload, even though the empty off-hand Colt has matching
        // rounds.
        assertEquals(0, reload());
        assertEquals(0, ammo(inventory.getItem(40)));
    }
}
