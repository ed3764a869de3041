package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animation.*;

class AnimTest {
    // One animation pass on the client's copy of the held gun; the animation it made current.
    static RawAnimation pass() {
        H.tick(1);
        ItemStack s = H.localPlayer().getMainHandItem();
        anim(s).process();
        return anim(s).controller("weapon_controller").getCurrentRawAnimation();
    }

    static RawAnimation loop(String name) {
        return RawAnimation.begin().thenLoop(name);
    }

    @Test
    void idleAndTriggers() {
        reset();
        ItemStack g = gun("wow:nitro_double", 2);
        assertEquals(loop("idle_loaded"), pass());
        ammo(g, 1);
        assertEquals(loop("idle_rdown"), pass());
        ammo(g, 0);
        assertEquals(loop("idle_empty"), pass());
        gun("wow:colt_saa", 6);
        assertEquals(loop("idle_uncocked"), pass());
        assertEquals(1, reload());
        assertEquals(List.of("cock"), pass().stageNames());
        assertEquals(loop("idle_cocked"), pass());
        H.tick(20);
        assertEquals(1, reload());
        assertEquals(List.of("decock"), pass().stageNames());
        H.tick(35);
        reload();
        H.tick(20);
        assertEquals(1, fire());
        assertEquals(List.of("fire"), pass().stageNames());
    }

    @Test
    void soundKeyframes() {
        reset();
        gun("wow:nitro_double", 2);
        H.tick(1);
        H.clearRecords();
        AnimationController<?> c = anim(H.localPlayer().getMainHandItem()).controller("weapon_controller");
        for (String k : List.of("Reload", "dbshot_break", "minecraft:block.dispenser.fail", "no_such_sound")) assertTrue(c.emitSoundKeyframe(k));
        assertEquals(List.of("wow:reload", "wow:express_dbshot_break", "minecraft:block.dispenser.fail"), sounds());
        assertTrue(H.sounds().stream().allMatch(s -> s.via().equals("local")));
    }
}
