/*
 * Checks that the held gun's animation controller picks its idle loop from the weapon's state,
 * plays fire and reload as one-shot stage lists before going back to idle, and turns sound
 * keyframe keys into played sounds. Each check goes through pass(), which advances the shared test
 * host one tick and then runs the stack's animation manager, so the stage list read afterwards
 * reflects that tick. Every test starts with reset() and sets up guns through the TestHost
 * helpers.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.ammo;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.giveRounds;
import static dev.llama.wow.revolvers.TestHost.reload;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.setAmmo;
import static dev.llama.wow.revolvers.TestHost.weaponController;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.revolvers.item.GunItem;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoItem;

class AnimTest {
    /** Stages current after one animation pass of the client's held stack. */
    static List<String> pass() {
        // Ticking before processing lets the manager see this tick's state; the manager is found
        // by the main-hand stack's GeckoLib id, so the gun under test must be held in the main
        // hand.
        HOST.tick(1);
        ItemStack heldStack = HOST.localPlayer().getMainHandItem();
        ((GunItem) heldStack.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(heldStack)).process();
        return weaponController(heldStack).getCurrentRawAnimation().stageNames();
    }

    @Test
    void idleLoopsFollowState() {
        reset();
        ItemStack nitro = giveGun("nitro_double", 2);
        // With two rounds the nitro double shows idle_loaded, with one idle_rdown, and with none
        // idle_empty.
        assertEquals(List.of("idle_loaded"), pass());
        setAmmo(nitro, 1);
        assertEquals(List.of("idle_rdown"), pass());
        setAmmo(nitro, 0);
        assertEquals(List.of("idle_empty"), pass());
        giveGun("colt_saa", 6);
        assertEquals(List.of("idle_uncocked"), pass());
        reload();
        // The first pass after reload() is not checked; only the pass after it is expected to
        // settle on idle_cocked.
        pass();
        assertEquals(List.of("idle_cocked"), pass());
        giveGun("mas1873", 6);
        assertEquals(List.of("idle_cylinder_roll"), pass());
        giveGun("colt_m1917", 6);
        assertEquals(List.of("idle"), pass());
    }

    @Test
    void triggersPlayOnceThenIdle() {
        reset();
        ItemStack gun = giveGun("colt_m1917", 3);
        giveRounds("45_acp_round", 3, 1);
        fire();
        assertEquals(List.of("fire"), pass());
        assertEquals(List.of("idle"), pass());
        HOST.tick(20);
        reload();
        // With 3 loaded and one shot fired, the ammo check below expects 5 after these three
        // reload_loop stages.
        assertEquals(List.of("reload_enter", "reload_loop", "reload_loop", "reload_loop", "reload_exit"), pass());
        assertEquals(List.of("idle"), pass());
        assertEquals(5, ammo(gun));
    }

    @Test
    void soundKeyframesPlayModSoundsLocally() {
        reset();
        ItemStack mas = giveGun("mas1873", 6);
        pass();
        HOST.clearRecords();
        String[] keys = {"reload_enter", "cock", "minecraft:block.dispenser.fail", "nothing_here", ""};
        // emitSoundKeyframe returns true for every key, even the unknown and empty ones, yet only
        // the first three record a sound: reload_enter becomes mas1873_reload_enter for this gun,
        // cock stays cock in the mod namespace, and a namespaced id plays as given.
        for (String key : keys) assertTrue(weaponController(mas).emitSoundKeyframe(key));
        assertEquals(List.of("wow_revolvers:mas1873_reload_enter", "wow_revolvers:cock", "minecraft:block.dispenser.fail"),
                HOST.sounds().stream().map(sound -> sound.id()).toList());
        assertTrue(HOST.sounds().stream().allMatch(sound -> sound.via().equals("local")));
        ItemStack nitroDouble = giveGun("nitro_double", 2);
        pass();
        HOST.clearRecords();
        // On the nitro double a bare key resolves to an express_dbshot sound instead.
        assertTrue(weaponController(nitroDouble).emitSoundKeyframe("dbshot_break"));
        assertEquals(List.of("wow_revolvers:express_dbshot_break"), HOST.sounds().stream().map(sound -> sound.id()).toList());
    }
}
