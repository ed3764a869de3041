/*
 * Checks how guns in slot 0 and the off hand lower the player's movement speed attribute, read
 * after a tick each time, including a gun built from an altered tuning set.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.llama.wow.revolvers.item.GunItem;
import dev.llama.wow.revolvers.item.profile.WeaponProfile;
import dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog;
import dev.llama.wow.revolvers.item.profile.WeaponTuningSet;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class WeightTest {
    @Test
    void heaviestHeldGunSlowsUpToCap() {
        reset();
        AttributeInstance speed = PLAYER.getAttribute(Attributes.MOVEMENT_SPEED);
        giveGun("colt_m1917", 0);
        HOST.tick(1);
        // One Colt in the main hand takes 0.015 off the base speed of 0.1.
        assertEquals(0.085, speed.getValue(), 1e-6);
        giveGun("mas1873", 0, 40);
        HOST.tick(1);
        // The gun in slot 40, the off hand, brings the speed below the Colt's 0.085; removing it
        // restores 0.085, and emptying both hands gives back the base 0.1.
        assertEquals(0.082, speed.getValue(), 1e-6);
        PLAYER.getInventory().setItem(40, ItemStack.EMPTY);
        HOST.tick(1);
        assertEquals(0.085, speed.getValue(), 1e-6);
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        HOST.tick(1);
        assertEquals(0.1, speed.getValue(), 1e-6);

        WeaponProfile base = WeaponProfileCatalog.getRequiredProfile("wow_revolvers:colt_m1917");
        WeaponTuningSet tuning = base.tuningSet();
        // Copies the Colt profile with a new tuning set; held in slot 0, this gun cuts the speed
        // to 0.055, 45% below 0.1, after a server tick alone.
        GunItem heavy = new GunItem(new WeaponProfile(base.weaponItemId(), new WeaponTuningSet(tuning.damage(), tuning.range(),
                tuning.cooldownTicks(), tuning.inaccuracy(), 6, 40, 1, 1, 0, 0, 20), base.audioSet(), base.presentationSet(),
                base.ammoItemId())) {
        };
        PLAYER.getInventory().setItem(0, new ItemStack(heavy));
        HOST.tickServer();
        assertEquals(0.055, speed.getValue(), 1e-6);
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
    }
}
