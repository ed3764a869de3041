/*
 * Checks the bleeding effect: a gun hit applies it as an infinite, hidden effect that costs one
 * health every 60 ticks at amplifier 0 and every 40 ticks at amplifier 2, and it can kill. Among
 * the items tried, finishing food or a healing or regeneration potion removes it, while milk, a
 * water potion and removeEffect do not. Zombies are spawned on the shared HOST, which also drives
 * ticks and item use.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.effect.ModEffects.BLEEDING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class BleedTest {
    @Test
    void bodyHitBleedsAndDrains() {
        Zombie zombie = reset(64.3, 2.5);
        giveGun("colt_m1917", 6);
        assertEquals(1, fire());
        MobEffectInstance bleeding = zombie.getEffect(BLEEDING);
        assertTrue(bleeding.isInfiniteDuration());
        assertFalse(bleeding.isVisible());
        // At amplifier 0 the first drain lands on tick 60: health is still 6 after 59 ticks, 5
        // after 60, and 4 after 120.
        HOST.tick(59);
        assertEquals(6, zombie.getHealth());
        HOST.tick(1);
        assertEquals(5, zombie.getHealth());
        HOST.tick(60);
        assertEquals(4, zombie.getHealth());

        Zombie amplified = HOST.spawnZombie(5, 64, 5);
        // The finite duration of 100 given here is not kept; the next line expects the effect to
        // be infinite.
        amplified.addEffect(new MobEffectInstance(BLEEDING, 100, 2));
        assertTrue(amplified.getEffect(BLEEDING).isInfiniteDuration());
        // Amplifier 2 drains faster: health holds at 20 through tick 39 and drops to 19 at tick
        // 40.
        HOST.tick(39);
        assertEquals(20, amplified.getHealth());
        HOST.tick(1);
        assertEquals(19, amplified.getHealth());
        // From 1 health, one more 40-tick interval kills, and the death message must start with
        // one of three bleeding phrasings.
        amplified.setHealth(1);
        HOST.tick(40);
        assertTrue(amplified.isDeadOrDying());
        assertTrue(amplified.getLastDeathMessage().getString().matches("Zombie (bled|lost|succumbed) .*"));
    }

    @Test
    void onlyFoodOrHealingPotionCures() {
        reset();
        Zombie zombie = HOST.spawnZombie(5, 64, 5);
        zombie.addEffect(new MobEffectInstance(BLEEDING, 100));
        HOST.finishUsingItem(zombie, new ItemStack(Items.MILK_BUCKET));
        assertTrue(zombie.hasEffect(BLEEDING));
        zombie.removeEffect(BLEEDING);
        // removeEffect leaves bleeding in place; in this test only finishing a cure item clears
        // it.
        assertTrue(zombie.hasEffect(BLEEDING));
        HOST.finishUsingItem(zombie, potion(Potions.WATER));
        assertTrue(zombie.hasEffect(BLEEDING));
        HOST.finishUsingItem(zombie, new ItemStack(Items.BREAD));
        assertFalse(zombie.hasEffect(BLEEDING));
        // One tick after eating, the effect has not come back.
        HOST.tick(1);
        assertFalse(zombie.hasEffect(BLEEDING));
        for (Holder<Potion> cure : new Holder[] {Potions.HEALING, Potions.REGENERATION}) {
            zombie.addEffect(new MobEffectInstance(BLEEDING, 100));
            HOST.finishUsingItem(zombie, potion(cure));
            assertFalse(zombie.hasEffect(BLEEDING));
        }
    }

    /**
     * Builds a plain potion stack carrying the given potion contents, so finishUsingItem can treat
     * it as that potion.
     */
    static ItemStack potion(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
