/*
 * Checks the reload command: how many rounds go into the gun, which inventory slots they are taken
 * from, which hand is reloaded, and the fail sound when nothing can be loaded. reload returns 1
 * only when rounds were loaded, and the 300-tick waits let any cooldown run out before the next
 * step.
 */
package dev.llama.wow.revolvers;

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
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ReloadTest {
    static final String ACP_ROUND = "45_acp_round";

    @Test
    void loadsMinOfMissingAndCarriedFromLowestSlots() {
        reset();
        ItemStack gun = giveGun("colt_m1917", 0);
        giveRounds(ACP_ROUND, 2, 3);
        giveRounds(ACP_ROUND, 2, 7);
        // The empty gun is missing 6, but only 4 rounds are carried, so all 4 are loaded and both
        // slots are emptied.
        assertEquals(1, reload());
        assertEquals(4, ammo(gun));
        assertEquals(List.of(now()), soundTimes("minecraft:item.crossbow.loading_end"));
        assertEquals(0, countInSlot(3) + countInSlot(7));
        // A reload blocks firing right after it, even though rounds are now loaded.
        assertEquals(0, fire());
        HOST.tick(300);
        giveRounds(ACP_ROUND, 5, 8);
        giveRounds(ACP_ROUND, 5, 2);
        // Only 2 rounds are missing, so they come from slot 2, the lowest slot, leaving 3 there;
        // slot 8 keeps all 5.
        assertEquals(1, reload());
        assertEquals(6, ammo(gun));
        assertEquals(3, countInSlot(2));
        assertEquals(5, countInSlot(8));
        HOST.tick(300);
        // A full gun reloads nothing and returns 0.
        assertEquals(0, reload());
    }

    @Test
    void handsAndNoAmmo() {
        reset();
        assertEquals(0, HOST.consoleCommand("wow_revolvers_reload"));
        giveRounds(ACP_ROUND, 10, 5);
        giveGun("colt_m1917", 6);
        ItemStack offHandGun = giveGun("colt_m1917", 0, 40);
        // A full gun in the main hand takes precedence, so the empty off-hand gun is not loaded
        // and the carried rounds stay in slot 5.
        assertEquals(0, reload());
        assertEquals(0, ammo(offHandGun));
        assertEquals(10, countInSlot(5));
        PLAYER.getInventory().setItem(0, new ItemStack(Items.BREAD));
        // Once the main hand holds no gun, the off-hand gun is loaded with all 6.
        assertEquals(1, reload());
        assertEquals(6, ammo(offHandGun));

        reset();
        giveGun("colt_m1917", 0);
        String fail = "minecraft:block.dispenser.fail";
        // With no rounds carried the reload fails, and its fail sound is spaced out: two attempts
        // on the same tick give one sound, and another only plays 10 ticks after the first.
        assertEquals(0, reload());
        assertEquals(0, reload());
        assertEquals(1, soundTimes(fail).size());
        HOST.tick(9);
        reload();
        assertEquals(1, soundTimes(fail).size());
        HOST.tick(1);
        reload();
        assertEquals(2, soundTimes(fail).size());
    }
}
