package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class ColtM1917Test {
    @Test
    void reloadChainLockoutSoundsAndSmoke() {
        reset();
        ItemStack g = gun("colt_m1917", 3);
        rounds("45_acp_round", 10, 1);
        long t = now();
        assertEquals(1, reload());
        assertEquals(6, ammo(g));
        assertEquals(7, count(1));
        assertEquals("reload_3", ctl(g).getTriggeredAnimationName());
        H.tick(110);
        assertEquals(0, fire());
        assertEquals(List.of(t + 4), times("m1917_weapons_handheld_browninga5_actions_deploy_wave_track2"));
        assertEquals(List.of(t + 20), times("m1917_weapons_handheld_smithandwesson_reload_magout_wave"));
        assertEquals(List.of(t + 38, t + 58, t + 78), times("m1917_weapons_handheld_bodeo1889_reload_gateopen_wave_track3"));
        assertEquals(List.of(t + 98), times("m1917_weapons_shared_fantrigger_gasserm1870_track1"));
        H.tick(1);
        assertSmokeOnEveryShot();
    }
}
