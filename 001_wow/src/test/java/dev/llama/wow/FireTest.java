package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class FireTest {
    @Test
    void masFiresHeadshot() {
        var z = reset();
        H.give("wow:mas1873", 1);
        H.give("wow:11mm_mas_round", 6);
        assertEquals(1, reload());
        H.tick(46);
        H.clearRecords();
        aim(0);
        assertEquals(1, fire());
        ItemStack g = P.getMainHandItem();
        assertEquals(5, ammo(g));
        assertEquals("fire", anim(g).controller("weapon_controller").getTriggeredAnimationName());
        assertFalse(z.isAlive());
        assertTrue(sounds().containsAll(List.of("wow:pre", "wow:mas1873_fire", "wow:echo_outdoor", "wow:bass",
                "wow:bullet_impact_living", "wow:bullet_debris")));
        assertTrue(H.particles().stream().anyMatch(p -> p.type().equals("minecraft:campfire_cosy_smoke")));
        assertEquals(0, fire());
        H.tick(12);
        assertEquals(0, fire());
        H.tick(1);
        assertEquals(1, fire());
    }

    @Test
    void bodyAndLegs() {
        var z = reset(64.5, 3.5);
        gun("wow:mas1873", 6);
        assertEquals(1, fire());
        assertEquals(20 - 12 * 0.7F, z.getHealth(), 1e-4);
        assertTrue(z.getDeltaMovement().z > 0.2);
        assertTrue(bleeds(z));
        z = reset(64, 3.5);
        gun("wow:mas1873", 6);
        aim(29);
        assertEquals(1, fire());
        assertEquals(20 - 12 * 0.4F, z.getHealth(), 1e-4);
        assertTrue(bleeds(z));
    }

    @Test
    void noShot() {
        reset();
        ItemStack g = gun("wow:mas1873", 0);
        assertEquals(0, fire());
        assertTrue(sounds().contains("wow:empty"));
        H.clearRecords();
        H.tick(9);
        assertEquals(0, fire());
        assertFalse(sounds().contains("wow:empty"));
        H.tick(1);
        assertEquals(0, fire());
        assertTrue(sounds().contains("wow:empty"));
        ammo(g, 6);
        H.tick(10);
        assertEquals(0, H.consoleCommand("wow_fire"));
        P.getInventory().setItem(40, g);
        P.getInventory().setItem(0, new ItemStack(Items.BREAD));
        assertEquals(0, fire());
        P.getInventory().setItem(0, ItemStack.EMPTY);
        assertEquals(0, fire());
        assertEquals(6, ammo(g));
    }

    @Test
    void wallAndNearest() {
        var z = reset();
        gun("wow:mas1873", 6);
        BlockPos wall = new BlockPos(0, 65, 2);
        H.level().setSolid(wall);
        assertEquals(1, fire());
        assertEquals(20, z.getHealth());
        assertTrue(sounds().contains("wow:ricochet"));
        H.level().setAir(wall);
        var behind = H.spawnZombie(0.5, 63.9, 6.5);
        H.tick(13);
        aim(0);
        assertEquals(1, fire());
        assertFalse(z.isAlive());
        assertEquals(20, behind.getHealth());
    }

    @Test
    void distantSoundDelayed() {
        reset();
        var far = new ServerPlayer(H.server(), H.level(), new GameProfile(UUID.randomUUID(), "Far"));
        far.setPos(60.5, 64, 0.5);
        H.level().addFreshEntity(far);
        gun("wow:nitro_double", 2);
        long t = H.level().getGameTime();
        assertEquals(1, fire());
        assertTrue(sounds().contains("wow:nitro_double_fire_outdoor"));
        H.tick(20);
        var d = H.sounds().stream().filter(s -> s.id().equals("wow:nitro_double_fire_distant_outdoor")).toList();
        assertEquals(1, d.size());
        assertEquals(t + 14, d.get(0).gameTime());
        assertEquals(4.0F, d.get(0).volume());
        far.discard();
    }
}
