/*
 * Exercises the bleeding effect. A MAS 1873 body shot applies a hidden, infinite bleed that drains
 * health over time. Removing the effect directly, drinking milk or drinking water leaves the bleed
 * in place, while bread, healing and regeneration end it.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.bleeds;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.effect.ModEffects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class BleedTest {
    static ItemStack potion(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void bodyShotBleeds() {
        // reset(64.5, 3.5) places the zombie so the level shot lands on the body, as in
        // FireTest.bodyAndLegs.
        var zombie = reset(64.5, 3.5);
        giveGun("wow:mas1873", 6);
        assertEquals(1, fire());
        MobEffectInstance bleeding = zombie.getEffect(ModEffects.BLEEDING);
        // The bleed never expires and shows no particles.
        assertTrue(bleeding.isInfiniteDuration());
        assertFalse(bleeding.isVisible());
        float health = zombie.getHealth();
        HOST.tick(60);
        // At amplifier 0, 60 ticks drain exactly 1 health.
        assertEquals(health - 1, zombie.getHealth(), 1e-4);
        HOST.finishUsingItem(zombie, new ItemStack(Items.MILK_BUCKET));
        // Milk, which clears vanilla effects, does not stop bleeding.
        assertTrue(bleeds(zombie));
        HOST.finishUsingItem(zombie, new ItemStack(Items.BREAD));
        assertFalse(bleeds(zombie));
        HOST.tick(60);
        // Once bread has ended it, the bleed does not come back.
        assertFalse(bleeds(zombie));
    }

    @Test
    void amplifierAndPotions() {
        var zombie = reset();
        zombie.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 100, 2));
        // A requested duration of 100 ticks is still turned into an infinite one.
        assertTrue(zombie.getEffect(ModEffects.BLEEDING).isInfiniteDuration());
        HOST.tick(120);
        // At amplifier 2, 120 ticks take the zombie from 20 to 17 health.
        assertEquals(17, zombie.getHealth(), 1e-4);
        zombie.removeEffect(ModEffects.BLEEDING);
        // removeEffect does not clear bleeding; the amplifier-2 instance remains.
        assertEquals(2, zombie.getEffect(ModEffects.BLEEDING).getAmplifier());
        HOST.finishUsingItem(zombie, potion(Potions.WATER));
        assertTrue(bleeds(zombie));
        HOST.finishUsingItem(zombie, potion(Potions.HEALING));
        assertFalse(bleeds(zombie));
        // A duration of -1 adds a fresh infinite bleed at amplifier 0 for the regeneration check.
        zombie.addEffect(new MobEffectInstance(ModEffects.BLEEDING, -1));
        HOST.finishUsingItem(zombie, potion(Potions.REGENERATION));
        assertFalse(bleeds(zombie));
    }
}
