/*
 * Covers firing through the fire command: damage by hit zone, the conditions that block a shot,
 * the cooldown, empty clicks, walls and delayed distant sound. Each test starts from reset, gives
 * a gun in a slot and calls fire, which returns 1 only when a shot went off. Results are read from
 * entity health and effects and from the host's sound and particle records, whose game times are
 * compared with now().
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.ammo;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.now;
import static dev.llama.wow.revolvers.TestHost.poofCount;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.soundTimes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.llama.wow.revolvers.effect.ModEffects;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FireTest {
    @Test
    void shotHurtsByZone() {
        Zombie zombie = reset(64, 2.5), behind = HOST.spawnZombie(0.5, 64, 6.5);
        ItemStack gun = giveGun("colt_m1917", 6);
        assertEquals(1, fire());
        assertEquals(5, ammo(gun));
        assertTrue(zombie.isDeadOrDying());
        assertEquals(20, behind.getHealth());
        for (String sound : List.of("pre", "colt_m1917_fire_outdoor", "echo_outdoor", "bass", "bullet_impact_living", "bullet_debris"))
            assertEquals(List.of(now()), soundTimes(sound), sound);
        assertEquals(22, poofCount());
        for (float[] heightAndHealth : new float[][] {{64.3F, 6}, {65.3F, 12}}) { // body 70 %, legs 40 % of 20
            zombie = reset(heightAndHealth[0], 2.5);
            giveGun("colt_m1917", 6);
            assertEquals(1, fire());
            assertEquals(heightAndHealth[1], zombie.getHealth(), 1e-4);
            // Knockback pushes the target along +z, away from the shooter, who faces yaw 0.
            assertTrue(zombie.getDeltaMovement().z > 0);
            assertTrue(zombie.getEffect(ModEffects.BLEEDING).isInfiniteDuration());
        }
    }

    @Test
    void firesOnlyWhenItShould() {
        reset();
        // The console has no player, so the command does nothing and returns 0.
        assertEquals(0, HOST.consoleCommand("wow_revolvers_fire"));
        PLAYER.getInventory().setItem(0, new ItemStack(Items.BREAD));
        ItemStack offHandGun = giveGun("colt_m1917", 6, 40);
        // Only a gun in the main hand fires; a loaded gun in the off hand is ignored and keeps its
        // ammo.
        assertEquals(0, fire());
        assertEquals(6, ammo(offHandGun));
        giveGun("colt_m1917", 6);
        assertEquals(1, fire());
        HOST.tick(12);
        // After a colt_m1917 shot, firing is still blocked 12 ticks later and allowed at tick 13.
        assertEquals(0, fire());
        HOST.tick(1);
        assertEquals(1, fire());
        ItemStack emptyGun = giveGun("mas1873", 0);
        assertEquals(0, fire());
        // An empty gun never fires, and its click sound is spaced out: two attempts on the same
        // tick give one sound, another attempt 9 ticks later still gives none, and one 10 ticks
        // after the first gives the second.
        assertEquals(0, fire());
        HOST.tick(9);
        fire();
        assertEquals(1, soundTimes("empty").size());
        HOST.tick(1);
        fire();
        assertEquals(2, soundTimes("empty").size());
        assertEquals(0, ammo(emptyGun));
    }

    @Test
    void wallStopsShotAndFarListenerHearsLater() {
        Zombie zombie = reset(64, 4.5);
        ServerPlayer farPlayer = new ServerPlayer(HOST.server(), HOST.level(), new GameProfile(UUID.randomUUID(), "Far"));
        farPlayer.setPos(60.5, 64, 0.5);
        HOST.level().addFreshEntity(farPlayer);
        // The solid block at z 2 sits between the shooter and the zombie at z 4.5.
        BlockPos wall = new BlockPos(0, 65, 2);
        HOST.level().setSolid(wall);
        giveGun("colt_m1917", 6);
        long firedAt = now();
        assertEquals(1, fire());
        HOST.level().setAir(wall);
        // The wall and the far listener are removed right after firing, so the delayed sound at
        // tick 14 must already have been scheduled when the shot was fired.
        farPlayer.discard();
        assertEquals(20, zombie.getHealth());
        for (String sound : List.of("bullet_impact", "ricochet", "colt_m1917_fire_outdoor"))
            assertEquals(List.of(firedAt), soundTimes(sound), sound);
        HOST.tick(13);
        assertEquals(List.of(), soundTimes("nitro_double_fire_distant_outdoor"));
        HOST.tick(1);
        assertEquals(List.of(firedAt + 14), soundTimes("nitro_double_fire_distant_outdoor"));
    }
}
