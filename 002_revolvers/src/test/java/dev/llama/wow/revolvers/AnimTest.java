package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import dev.llama.wow.revolvers.item.*;
import java.util.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.animatable.*;

class AnimTest {
    /** Stages current after one animation pass of the client's held stack. */
    static List<String> pass() {
        H.tick(1);
        ItemStack s = H.localPlayer().getMainHandItem();
        ((GunItem) s.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(s)).process();
        return ctl(s).getCurrentRawAnimation().stageNames();
    }

    @Test
    void idleLoopsFollowState() {
        reset();
        ItemStack n = gun("nitro_double", 2);
        assertEquals(List.of("idle_loaded"), pass());
        setAmmo(n, 1);
        assertEquals(List.of("idle_rdown"), pass());
        setAmmo(n, 0);
        assertEquals(List.of("idle_empty"), pass());
        gun("colt_saa", 6);
        assertEquals(List.of("idle_uncocked"), pass());
        reload();
        pass();
        assertEquals(List.of("idle_cocked"), pass());
        gun("mas1873", 6);
        assertEquals(List.of("idle_cylinder_roll"), pass());
        gun("colt_m1917", 6);
        assertEquals(List.of("idle"), pass());
    }

    @Test
    void triggersPlayOnceThenIdle() {
        reset();
        ItemStack g = gun("colt_m1917", 3);
        rounds("45_acp_round", 3, 1);
        fire();
        assertEquals(List.of("fire"), pass());
        assertEquals(List.of("idle"), pass());
        H.tick(20);
        reload();
        assertEquals(List.of("reload_enter", "reload_loop", "reload_loop", "reload_loop", "reload_exit"), pass());
        assertEquals(List.of("idle"), pass());
        assertEquals(5, ammo(g));
    }

    @Test
    void soundKeyframesPlayModSoundsLocally() {
        reset();
        ItemStack m = gun("mas1873", 6);
        pass();
        H.clearRecords();
        String[] keys = {"reload_enter", "cock", "minecraft:block.dispenser.fail", "nothing_here", ""};
        for (String k : keys) assertTrue(ctl(m).emitSoundKeyframe(k));
        assertEquals(List.of("wow_revolvers:mas1873_reload_enter", "wow_revolvers:cock", "minecraft:block.dispenser.fail"),
                H.sounds().stream().map(s -> s.id()).toList());
        assertTrue(H.sounds().stream().allMatch(s -> s.via().equals("local")));
    }
}
