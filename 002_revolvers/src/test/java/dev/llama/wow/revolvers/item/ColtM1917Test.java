/*
 * Reloads a Colt M1917 that holds three rounds from ten in slot 1, then checks the top-up, the
 * animation name, the lockout, the reload sound timeline and the smoke on firing.
 */
package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.ammo;
import static dev.llama.wow.revolvers.TestHost.assertSmokeOnEveryShot;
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

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ColtM1917Test {
    @Test
    void reloadChainLockoutSoundsAndSmoke() {
        reset();
        ItemStack gun = giveGun("colt_m1917", 3);
        giveRounds("45_acp_round", 10, 1);
        long reloadedAt = now();
        assertEquals(1, reload());
        assertEquals(6, ammo(gun));
        // Three rounds fill the six chambers, leaving 10 - 3 = 7 in slot 1, and the animation is
        // named for the three rounds loaded.
        assertEquals(7, countInSlot(1));
        assertEquals("reload_3", weaponController(gun).getTriggeredAnimationName());
        HOST.tick(110);
        // The reload lockout still holds 110 ticks in.
        assertEquals(0, fire());
        assertEquals(List.of(reloadedAt + 4), soundTimes("m1917_weapons_handheld_browninga5_actions_deploy_wave_track2"));
        assertEquals(List.of(reloadedAt + 20), soundTimes("m1917_weapons_handheld_smithandwesson_reload_magout_wave"));
        // The gate-open sound plays three times, 20 ticks apart, once for each loaded round.
        assertEquals(List.of(reloadedAt + 38, reloadedAt + 58, reloadedAt + 78),
                soundTimes("m1917_weapons_handheld_bodeo1889_reload_gateopen_wave_track3"));
        assertEquals(List.of(reloadedAt + 98), soundTimes("m1917_weapons_shared_fantrigger_gasserm1870_track1"));
        HOST.tick(1);
        assertSmokeOnEveryShot();
    }
}
