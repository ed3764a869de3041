package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class ReloadTest {
    static final String ACP = "45_acp_round";

    @Test
    void loadsMinOfMissingAndCarriedFromLowestSlots() {
        reset();
        ItemStack g = gun("colt_m1917", 0);
        rounds(ACP, 2, 3);
        rounds(ACP, 2, 7);
        assertEquals(1, reload());
        assertEquals(4, ammo(g));
        assertEquals(List.of(now()), times("minecraft:item.crossbow.loading_end"));
        assertEquals(0, count(3) + count(7));
        assertEquals(0, fire());
        H.tick(300);
        rounds(ACP, 5, 8);
        rounds(ACP, 5, 2);
        assertEquals(1, reload());
        assertEquals(6, ammo(g));
        assertEquals(3, count(2));
        assertEquals(5, count(8));
        H.tick(300);
        assertEquals(0, reload());
    }

    @Test
    void handsAndNoAmmo() {
        reset();
        assertEquals(0, H.consoleCommand("wow_revolvers_reload"));
        rounds(ACP, 10, 5);
        gun("colt_m1917", 6);
        ItemStack off = gun("colt_m1917", 0, 40);
        assertEquals(0, reload());
        assertEquals(0, ammo(off));
        assertEquals(10, count(5));
        P.getInventory().setItem(0, new ItemStack(Items.BREAD));
        assertEquals(1, reload());
        assertEquals(6, ammo(off));

        reset();
        gun("colt_m1917", 0);
        String fail = "minecraft:block.dispenser.fail";
        assertEquals(0, reload());
        assertEquals(0, reload());
        assertEquals(1, times(fail).size());
        H.tick(9);
        reload();
        assertEquals(1, times(fail).size());
        H.tick(1);
        reload();
        assertEquals(2, times(fail).size());
    }
}
