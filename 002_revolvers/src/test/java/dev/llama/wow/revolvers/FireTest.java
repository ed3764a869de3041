package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import com.mojang.authlib.*;
import dev.llama.wow.revolvers.effect.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class FireTest {
    @Test
    void shotHurtsByZone() {
        Zombie z = reset(64, 2.5), back = H.spawnZombie(0.5, 64, 6.5);
        ItemStack g = gun("colt_m1917", 6);
        assertEquals(1, fire());
        assertEquals(5, ammo(g));
        assertTrue(z.isDeadOrDying());
        assertEquals(20, back.getHealth());
        for (String s : List.of("pre", "colt_m1917_fire_outdoor", "echo_outdoor", "bass", "bullet_impact_living", "bullet_debris"))
            assertEquals(List.of(now()), times(s), s);
        assertEquals(22, poofs());
        for (float[] c : new float[][] {{64.3F, 6}, {65.3F, 12}}) { // body 70 %, legs 40 % of 20
            z = reset(c[0], 2.5);
            gun("colt_m1917", 6);
            assertEquals(1, fire());
            assertEquals(c[1], z.getHealth(), 1e-4);
            assertTrue(z.getDeltaMovement().z > 0);
            assertTrue(z.getEffect(ModEffects.BLEEDING).isInfiniteDuration());
        }
    }

    @Test
    void firesOnlyWhenItShould() {
        reset();
        assertEquals(0, H.consoleCommand("wow_revolvers_fire"));
        P.getInventory().setItem(0, new ItemStack(Items.BREAD));
        ItemStack off = gun("colt_m1917", 6, 40);
        assertEquals(0, fire());
        assertEquals(6, ammo(off));
        gun("colt_m1917", 6);
        assertEquals(1, fire());
        H.tick(12);
        assertEquals(0, fire());
        H.tick(1);
        assertEquals(1, fire());
        ItemStack e = gun("mas1873", 0);
        assertEquals(0, fire());
        assertEquals(0, fire());
        H.tick(9);
        fire();
        assertEquals(1, times("empty").size());
        H.tick(1);
        fire();
        assertEquals(2, times("empty").size());
        assertEquals(0, ammo(e));
    }

    @Test
    void wallStopsShotAndFarListenerHearsLater() {
        Zombie z = reset(64, 4.5);
        ServerPlayer far = new ServerPlayer(H.server(), H.level(), new GameProfile(UUID.randomUUID(), "Far"));
        far.setPos(60.5, 64, 0.5);
        H.level().addFreshEntity(far);
        BlockPos wall = new BlockPos(0, 65, 2);
        H.level().setSolid(wall);
        gun("colt_m1917", 6);
        long t = now();
        assertEquals(1, fire());
        H.level().setAir(wall);
        far.discard();
        assertEquals(20, z.getHealth());
        for (String s : List.of("bullet_impact", "ricochet", "colt_m1917_fire_outdoor"))
            assertEquals(List.of(t), times(s), s);
        H.tick(13);
        assertEquals(List.of(), times("nitro_double_fire_distant_outdoor"));
        H.tick(1);
        assertEquals(List.of(t + 14), times("nitro_double_fire_distant_outdoor"));
    }
}
