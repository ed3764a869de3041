/*
 * Checks which GeckoLib animation the held gun's weapon_controller selects. The Nitro Double's
 * idle loop follows its loaded rounds. The Colt SAA alternates cock and decock on reload and plays
 * fire on a shot. Sound keyframe keys resolve to mod or vanilla sounds that play only locally.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.animationManager;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reload;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.setAmmo;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

class AnimTest {
    // One animation pass on the client's copy of the held gun; the animation it made current.
    static RawAnimation pass() {
        // Ticks the host once before processing, so each pass sees one more tick of game state.
        HOST.tick(1);
        ItemStack heldStack = HOST.localPlayer().getMainHandItem();
        animationManager(heldStack).process();
        // Tests compare this either to a loop built by loop() or, for one-shot triggers, through
        // its stageNames().
        return animationManager(heldStack).controller("weapon_controller").getCurrentRawAnimation();
    }

    static RawAnimation loop(String name) {
        return RawAnimation.begin().thenLoop(name);
    }

    @Test
    void idleAndTriggers() {
        reset();
        ItemStack gun = giveGun("wow:nitro_double", 2);
        // Two, one and zero rounds select idle_loaded, idle_rdown and idle_empty respectively.
        assertEquals(loop("idle_loaded"), pass());
        setAmmo(gun, 1);
        assertEquals(loop("idle_rdown"), pass());
        setAmmo(gun, 0);
        assertEquals(loop("idle_empty"), pass());
        giveGun("wow:colt_saa", 6);
        assertEquals(loop("idle_uncocked"), pass());
        // With a full cylinder, a reload returns 1 and cocks the gun, so the pass shows a single
        // cock stage followed by idle_cocked.
        assertEquals(1, reload());
        assertEquals(List.of("cock"), pass().stageNames());
        assertEquals(loop("idle_cocked"), pass());
        HOST.tick(20);
        // Twenty ticks after cocking, a second reload decocks.
        assertEquals(1, reload());
        assertEquals(List.of("decock"), pass().stageNames());
        HOST.tick(35);
        reload();
        HOST.tick(20);
        // The reload after 35 more ticks cocks again. Twenty ticks later the shot is allowed and
        // triggers fire.
        assertEquals(1, fire());
        assertEquals(List.of("fire"), pass().stageNames());
    }

    @Test
    void soundKeyframes() {
        reset();
        giveGun("wow:nitro_double", 2);
        HOST.tick(1);
        HOST.clearRecords();
        AnimationController<?> controller = animationManager(HOST.localPlayer().getMainHandItem()).controller("weapon_controller");
        for (String key : List.of("Reload", "dbshot_break", "minecraft:block.dispenser.fail", "no_such_sound"))
            assertTrue(controller.emitSoundKeyframe(key));
        // Each key returns true, even no_such_sound, which plays nothing. Reload and dbshot_break
        // resolve to wow:reload and wow:express_dbshot_break, and a full vanilla id is used as is.
        assertEquals(List.of("wow:reload", "wow:express_dbshot_break", "minecraft:block.dispenser.fail"), soundIds());
        assertTrue(HOST.sounds().stream().allMatch(sound -> sound.via().equals("local")));
    }
}
