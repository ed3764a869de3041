/*
 * Checks the mas1873 reload: it loads only an empty gun and runs staged enter, loop and exit
 * animations with matching sounds. For three guns, it also checks that the reload trigger name and
 * the lockout clamp the round count to one through six.
 */
package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.ammo;
import static dev.llama.wow.revolvers.TestHost.assertSmokeOnEveryShot;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.giveRounds;
import static dev.llama.wow.revolvers.TestHost.item;
import static dev.llama.wow.revolvers.TestHost.now;
import static dev.llama.wow.revolvers.TestHost.reload;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.setAmmo;
import static dev.llama.wow.revolvers.TestHost.soundTimes;
import static dev.llama.wow.revolvers.TestHost.weaponController;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class Mas1873Test {
    @Test
    void reloadsOnlyEmptyWithChainLockoutSoundsAndSmoke() {
        reset();
        ItemStack gun = giveGun("mas1873", 3);
        giveRounds("11mm_mas_round", 2, 1);
        // With rounds still chambered, the reload is refused and nothing is taken from the two
        // rounds in slot 1.
        assertEquals(0, reload());
        assertEquals(3, ammo(gun));
        // Emptying the chambers lets the next reload go ahead.
        setAmmo(gun, 0);
        long reloadedAt = now();
        assertEquals(1, reload());
        assertEquals(2, ammo(gun));
        assertEquals("reload_2", weaponController(gun).getTriggeredAnimationName());
        // The staged trigger has one loop stage for each loaded round, between enter and exit.
        assertEquals(List.of("reload_enter", "reload_loop", "reload_loop", "reload_exit"),
                weaponController(gun).getTriggerableAnimations().get("reload_2").stageNames());
        HOST.tick(76);
        assertEquals(0, fire());
        assertEquals(List.of(reloadedAt + 1), soundTimes("mas1873_reload_enter"));
        // Loop sounds are 28 ticks apart, one for each of the two rounds.
        assertEquals(List.of(reloadedAt + 11, reloadedAt + 39), soundTimes("mas1873_reload_loop"));
        assertEquals(List.of(reloadedAt + 67), soundTimes("mas1873_reload_exit"));
        HOST.tick(1);
        assertSmokeOnEveryShot();
    }

    @Test
    void reloadNamesAndLockoutsClampToOneToSix() {
        reset();
        // Each row holds a gun id, its lockout for one round and its lockout for six.
        for (Object[] gunAndLockouts : new Object[][] {{"colt_saa", 52, 210}, {"mas1873", 49, 191}, {"colt_m1917", 71, 171}}) {
            GunItem gunItem = (GunItem) item((String) gunAndLockouts[0]);
            ItemStack stack = new ItemStack(gunItem);
            // Zero rounds gives reload_1 and nine gives reload_6; the lockout for zero equals the
            // one-round value, and the lockout for nine equals the six-round value.
            assertEquals("reload_1", gunItem.getReloadAnimationTriggerName(PLAYER, stack, 0));
            assertEquals("reload_6", gunItem.getReloadAnimationTriggerName(PLAYER, stack, 9));
            assertEquals(gunAndLockouts[1], gunItem.getReloadAnimationLockoutTicks(stack, 0));
            assertEquals(gunAndLockouts[1], gunItem.getReloadAnimationLockoutTicks(stack, 1));
            assertEquals(gunAndLockouts[2], gunItem.getReloadAnimationLockoutTicks(stack, 9));
        }
    }
}
