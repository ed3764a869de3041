package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.item.ColtSaaItem;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ColtTest {
    @Test
    void cockAndFire() {
        reset();
        H.give("wow:colt_saa", 1);
        H.give("wow:45_colt_round", 8);
        assertEquals(1, reload());
        ItemStack g = P.getMainHandItem();
        assertEquals(6, ammo(g));
        H.tick(46);
        assertEquals(0, fire());
        assertTrue(sounds().contains("wow:empty"));
        assertEquals(6, ammo(g));
        H.tick(10);
        assertEquals(1, reload());
        assertTrue(ColtSaaItem.isCocked(g));
        assertEquals(0, fire());
        H.tick(19);
        assertEquals(0, fire());
        H.tick(1);
        aim(0);
        assertEquals(1, fire());
        assertEquals(5, ammo(g));
        assertFalse(ColtSaaItem.isCocked(g));
    }

    @Test
    void decockAndReloadRules() {
        reset();
        ItemStack g = gun("wow:colt_saa", 6);
        H.give("wow:45_colt_round", 6);
        assertEquals(1, reload());
        H.tick(20);
        assertEquals(1, reload());
        assertFalse(ColtSaaItem.isCocked(g));
        H.tick(34);
        assertEquals(0, reload());
        H.tick(1);
        assertEquals(1, reload());
        // The action settles on server ticks while the gun is not held.
        P.getInventory().selected = 1;
        H.tick(20);
        P.getInventory().selected = 0;
        ammo(g, 0);
        assertEquals(0, reload());
        assertEquals(0, ammo(g));
        ammo(g, 1);
        aim(0);
        assertEquals(1, fire());
        H.tick(15);
        assertEquals(1, reload());
        assertEquals(6, ammo(g));
    }
}
