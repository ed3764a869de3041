/*
 * Drives the server fire path through the wow_fire command. It covers ammo use, the fire
 * animation, sounds and particles, damage by hit zone, blocking walls and nearest-target hits. It
 * also covers refusals and the delayed distant sound heard by a far player. Each test starts from
 * reset(), which places a zombie in front of the player.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.aim;
import static dev.llama.wow.TestHost.ammo;
import static dev.llama.wow.TestHost.animationManager;
import static dev.llama.wow.TestHost.bleeds;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reload;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.setAmmo;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FireTest {
    @Test
    void masFiresHeadshot() {
        var zombie = reset();
        HOST.give("wow:mas1873", 1);
        HOST.give("wow:11mm_mas_round", 6);
        assertEquals(1, reload());
        HOST.tick(46);
        HOST.clearRecords();
        aim(0);
        assertEquals(1, fire());
        ItemStack gun = PLAYER.getMainHandItem();
        // One shot uses one of the six rounds.
        assertEquals(5, ammo(gun));
        assertEquals("fire", animationManager(gun).controller("weapon_controller").getTriggeredAnimationName());
        // The headshot kills the 20-health zombie outright.
        assertFalse(zombie.isAlive());
        assertTrue(soundIds().containsAll(List.of("wow:pre", "wow:mas1873_fire", "wow:echo_outdoor", "wow:bass",
                "wow:bullet_impact_living", "wow:bullet_debris")));
        assertTrue(HOST.particles().stream().anyMatch(particle -> particle.type().equals("minecraft:campfire_cosy_smoke")));
        assertEquals(0, fire());
        HOST.tick(12);
        assertEquals(0, fire());
        HOST.tick(1);
        // The fire cooldown blocks the gun right after a shot and still at 12 ticks; at 13 it
        // fires again.
        assertEquals(1, fire());
    }

    @Test
    void bodyAndLegs() {
        var zombie = reset(64.5, 3.5);
        giveGun("wow:mas1873", 6);
        assertEquals(1, fire());
        // A body shot deals 12 * 0.7 = 8.4, leaving 11.6. It pushes the zombie along +z and starts
        // a bleed.
        assertEquals(20 - 12 * 0.7F, zombie.getHealth(), 1e-4);
        assertTrue(zombie.getDeltaMovement().z > 0.2);
        assertTrue(bleeds(zombie));
        zombie = reset(64, 3.5);
        giveGun("wow:mas1873", 6);
        aim(29);
        assertEquals(1, fire());
        // With aim(29) the shot lands on the legs: 12 * 0.4 = 4.8 damage, leaving 15.2. It still
        // causes bleeding.
        assertEquals(20 - 12 * 0.4F, zombie.getHealth(), 1e-4);
        assertTrue(bleeds(zombie));
    }

    @Test
    void noShot() {
        reset();
        ItemStack gun = giveGun("wow:mas1873", 0);
        assertEquals(0, fire());
        assertTrue(soundIds().contains("wow:empty"));
        HOST.clearRecords();
        HOST.tick(9);
        assertEquals(0, fire());
        assertFalse(soundIds().contains("wow:empty"));
        HOST.tick(1);
        assertEquals(0, fire());
        // The empty click plays at most every 10 ticks: it stays silent after 9 ticks and plays
        // again after 10.
        assertTrue(soundIds().contains("wow:empty"));
        setAmmo(gun, 6);
        HOST.tick(10);
        // Sent from the console there is no player, so nothing fires.
        assertEquals(0, HOST.consoleCommand("wow_fire"));
        PLAYER.getInventory().setItem(40, gun);
        PLAYER.getInventory().setItem(0, new ItemStack(Items.BREAD));
        assertEquals(0, fire());
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        assertEquals(0, fire());
        // Slot 40 is the offhand. Only a main-hand gun fires, whether the main hand holds bread or
        // nothing, so no round is spent.
        assertEquals(6, ammo(gun));
    }

    @Test
    void wallAndNearest() {
        var zombie = reset();
        giveGun("wow:mas1873", 6);
        BlockPos wall = new BlockPos(0, 65, 2);
        HOST.level().setSolid(wall);
        assertEquals(1, fire());
        assertEquals(20, zombie.getHealth());
        // The solid block stops the shot before the zombie and plays a ricochet, yet fire still
        // reports 1.
        assertTrue(soundIds().contains("wow:ricochet"));
        HOST.level().setAir(wall);
        var behind = HOST.spawnZombie(0.5, 63.9, 6.5);
        HOST.tick(13);
        aim(0);
        assertEquals(1, fire());
        assertFalse(zombie.isAlive());
        // Once the wall is gone, only the nearest zombie on the line is hit; the one behind keeps
        // full health.
        assertEquals(20, behind.getHealth());
    }

    @Test
    void distantSoundDelayed() {
        reset();
        var farPlayer = new ServerPlayer(HOST.server(), HOST.level(), new GameProfile(UUID.randomUUID(), "Far"));
        farPlayer.setPos(60.5, 64, 0.5);
        HOST.level().addFreshEntity(farPlayer);
        giveGun("wow:nitro_double", 2);
        long firedAt = HOST.level().getGameTime();
        assertEquals(1, fire());
        assertTrue(soundIds().contains("wow:nitro_double_fire_outdoor"));
        HOST.tick(20);
        var distantSounds = HOST.sounds().stream().filter(sound -> sound.id().equals("wow:nitro_double_fire_distant_outdoor")).toList();
        assertEquals(1, distantSounds.size());
        // The listener at x 60.5 hears exactly one distant-variant sound, 14 ticks after the shot,
        // at volume 4.0.
        assertEquals(firedAt + 14, distantSounds.get(0).gameTime());
        assertEquals(4.0F, distantSounds.get(0).volume());
        // Removed so it does not linger in the shared host level.
        farPlayer.discard();
    }
}
