/*
 * Has one zombie fire guns at another through fireNpc and checks the hits. A Nitro Double shot
 * kills a target eight blocks away, and a MAS 1873 shot stops at a zombie standing in the line of
 * fire.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.bleeds;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.item.GunItem;

import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class NpcTest {
    @Test
    void mobShootsTargetsEyes() {
        reset();
        // Both stand at x 5.5, away from the zombie reset() spawns at x 0.5, so that one is not in
        // the line.
        Zombie shooter = HOST.spawnZombie(5.5, 64, 0.5), target = HOST.spawnZombie(5.5, 64, 8.5);
        ((GunItem) item("wow:nitro_double")).fireNpc(HOST.level(), shooter, target, SoundSource.HOSTILE, 0.4F);
        assertFalse(target.isAlive());
        assertTrue(target.getLastDeathMessage().getString().matches("Zombie .*(head|eyes|coming|by Zombie)"));
        assertTrue(soundIds().containsAll(List.of("wow:nitro_double_fire_outdoor", "wow:bullet_impact_living")));
        // An NPC shot plays no "wow:pre" sound.
        assertFalse(soundIds().contains("wow:pre"));
        target = HOST.spawnZombie(5.5, 64, 4.5);
        // Placed halfway along the line and 0.6 higher than the others, where the shot toward the
        // target passes.
        var between = HOST.spawnZombie(5.5, 64.6, 2.5);
        ((GunItem) item("wow:mas1873")).fireNpc(HOST.level(), shooter, target, SoundSource.HOSTILE, 0.4F);
        assertEquals(20, target.getHealth());
        // The blocker takes 12 × 0.7 = 8.4 damage, leaving 11.6; it is pushed 0.4 along +z and
        // bleeds, while the target behind it is untouched.
        assertEquals(20 - 12 * 0.7F, between.getHealth(), 1e-4);
        assertEquals(0.4, between.getDeltaMovement().z, 1e-6);
        assertTrue(bleeds(between));
    }
}
