package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class Mas1873Test {
    @Test
    void reloadsOnlyEmptyWithChainLockoutSoundsAndSmoke() {
        reset();
        ItemStack g = gun("mas1873", 3);
        rounds("11mm_mas_round", 2, 1);
        assertEquals(0, reload());
        assertEquals(3, ammo(g));
        setAmmo(g, 0);
        long t = now();
        assertEquals(1, reload());
        assertEquals(2, ammo(g));
        assertEquals("reload_2", ctl(g).getTriggeredAnimationName());
        assertEquals(List.of("reload_enter", "reload_loop", "reload_loop", "reload_exit"),
                ctl(g).getTriggerableAnimations().get("reload_2").stageNames());
        H.tick(76);
        assertEquals(0, fire());
        assertEquals(List.of(t + 1), times("mas1873_reload_enter"));
        assertEquals(List.of(t + 11, t + 39), times("mas1873_reload_loop"));
        assertEquals(List.of(t + 67), times("mas1873_reload_exit"));
        H.tick(1);
        assertSmokeOnEveryShot();
    }

    @Test
    void reloadNamesAndLockoutsClampToOneToSix() {
        reset();
        for (Object[] c : new Object[][] {{"colt_saa", 52, 210}, {"mas1873", 49, 191}, {"colt_m1917", 71, 171}}) {
            GunItem gi = (GunItem) item((String) c[0]);
            ItemStack s = new ItemStack(gi);
            assertEquals("reload_1", gi.getReloadAnimationTriggerName(P, s, 0));
            assertEquals("reload_6", gi.getReloadAnimationTriggerName(P, s, 9));
            assertEquals(c[1], gi.getReloadAnimationLockoutTicks(s, 0));
            assertEquals(c[1], gi.getReloadAnimationLockoutTicks(s, 1));
            assertEquals(c[2], gi.getReloadAnimationLockoutTicks(s, 9));
        }
    }
}
