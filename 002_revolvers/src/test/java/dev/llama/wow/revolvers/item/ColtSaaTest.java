package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import org.junit.jupiter.api.*;

class ColtSaaTest {
    @Test
    void cockSettleFireDecock() {
        reset();
        ItemStack g = gun("colt_saa", 6);
        assertEquals(0, fire());
        assertEquals(List.of(now()), times("empty"));
        H.tick(10);
        long t = now();
        assertEquals(1, reload());
        assertTrue(ColtSaaItem.isCocked(g));
        assertEquals("cock", ctl(g).getTriggeredAnimationName());
        H.tick(19);
        assertEquals(0, fire());
        assertEquals(0, reload());
        assertEquals(List.of(t + 7), times("cock"));
        H.tick(1);
        assertEquals(1, fire());
        assertFalse(ColtSaaItem.isCocked(g));
        assertEquals(5, ammo(g));
        H.tick(14);
        assertEquals(0, reload());
        H.tick(1);
        assertEquals(1, reload());
        H.tick(20);
        t = now();
        assertEquals(1, reload());
        assertFalse(ColtSaaItem.isCocked(g));
        assertEquals("decock", ctl(g).getTriggeredAnimationName());
        H.tick(34);
        assertEquals(0, reload());
        assertEquals(List.of(t + 8), times("decock"));
    }

    @Test
    void reloadsOnlyEmptyAndUncocked() {
        reset();
        ItemStack g = gun("colt_saa", 3);
        rounds("45_colt_round", 4, 1);
        assertEquals(1, reload());
        assertEquals(3, ammo(g));
        assertEquals(4, count(1));
        g = gun("colt_saa", 0);
        CustomData.update(DataComponents.CUSTOM_DATA, g, tag -> tag.putBoolean("Cocked", true));
        assertEquals(0, reload());
        g = gun("colt_saa", 0);
        H.tick(30);
        H.clearRecords();
        long t = now();
        assertEquals(1, reload());
        assertEquals(4, ammo(g));
        assertEquals("reload_4", ctl(g).getTriggeredAnimationName());
        H.tick(146);
        assertTrue(P.getCooldowns().isOnCooldown(g.getItem()));
        H.tick(1);
        assertFalse(P.getCooldowns().isOnCooldown(g.getItem()));
        assertEquals(List.of(t + 1), times("mas1873_reload_enter"));
        assertEquals(List.of(t + 11, t + 43, t + 74, t + 106), times("mas1873_reload_loop"));
        assertEquals(List.of(t + 137), times("mas1873_reload_exit"));
    }
}
