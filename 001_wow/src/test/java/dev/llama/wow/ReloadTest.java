package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ReloadTest {
    static ItemStack rounds(String id, int n) {
        return new ItemStack(item(id), n);
    }

    @Test
    void reloadCommand() {
        reset();
        Inventory inv = P.getInventory();
        H.give("wow:mas1873", 1);
        inv.setItem(3, rounds("wow:11mm_mas_round", 2));
        inv.setItem(5, rounds("wow:11mm_mas_round", 3));
        inv.setItem(20, rounds("wow:11mm_mas_round", 10));
        assertEquals(1, reload());
        ItemStack g = P.getMainHandItem();
        assertEquals(6, ammo(g));
        assertTrue(inv.getItem(3).isEmpty() && inv.getItem(5).isEmpty());
        assertEquals(9, inv.getItem(20).getCount());
        assertTrue(sounds().contains("minecraft:item.crossbow.loading_end"));
        assertEquals(0, reload());
        assertEquals(9, inv.getItem(20).getCount());
        H.tick(45);
        assertEquals(0, fire());
        H.tick(1);
        assertEquals(1, fire());
        ammo(g, 0);
        inv.setItem(20, rounds("wow:11mm_mas_round", 2));
        assertEquals(1, reload());
        assertEquals(2, ammo(g));
        assertTrue(inv.getItem(20).isEmpty());
    }

    @Test
    void noAmmoAndHands() {
        reset();
        ItemStack g = gun("wow:mas1873", 0);
        assertEquals(0, reload());
        String fail = "minecraft:block.dispenser.fail";
        assertTrue(sounds().contains(fail));
        H.clearRecords();
        H.tick(9);
        assertEquals(0, reload());
        assertFalse(sounds().contains(fail));
        H.tick(1);
        assertEquals(0, reload());
        assertTrue(sounds().contains(fail));
        Inventory inv = P.getInventory();
        inv.setItem(10, rounds("wow:11mm_mas_round", 5));
        assertEquals(0, H.consoleCommand("wow_reload"));
        inv.setItem(40, g);
        inv.setItem(0, ItemStack.EMPTY);
        assertEquals(1, reload());
        assertEquals(5, ammo(g));
        ItemStack n = gun("wow:nitro_double", 0);
        inv.setItem(40, gun("wow:colt_saa", 0));
        inv.setItem(0, n);
        ammo(n, 2);
        inv.setItem(11, rounds("wow:45_colt_round", 6));
        assertEquals(0, reload());
        assertEquals(0, ammo(inv.getItem(40)));
    }
}
