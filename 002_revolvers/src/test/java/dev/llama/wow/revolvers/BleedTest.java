package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static dev.llama.wow.revolvers.effect.ModEffects.BLEEDING;
import static org.junit.jupiter.api.Assertions.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import org.junit.jupiter.api.*;

class BleedTest {
    @Test
    void bodyHitBleedsAndDrains() {
        Zombie z = reset(64.3, 2.5);
        gun("colt_m1917", 6);
        assertEquals(1, fire());
        MobEffectInstance e = z.getEffect(BLEEDING);
        assertTrue(e.isInfiniteDuration());
        assertFalse(e.isVisible());
        H.tick(59);
        assertEquals(6, z.getHealth());
        H.tick(1);
        assertEquals(5, z.getHealth());
        H.tick(60);
        assertEquals(4, z.getHealth());

        Zombie a = H.spawnZombie(5, 64, 5);
        a.addEffect(new MobEffectInstance(BLEEDING, 100, 2));
        assertTrue(a.getEffect(BLEEDING).isInfiniteDuration());
        H.tick(39);
        assertEquals(20, a.getHealth());
        H.tick(1);
        assertEquals(19, a.getHealth());
        a.setHealth(1);
        H.tick(40);
        assertTrue(a.isDeadOrDying());
        assertTrue(a.getLastDeathMessage().getString().matches("Zombie (bled|lost|succumbed) .*"));
    }

    @Test
    void onlyFoodOrHealingPotionCures() {
        reset();
        Zombie z = H.spawnZombie(5, 64, 5);
        z.addEffect(new MobEffectInstance(BLEEDING, 100));
        H.finishUsingItem(z, new ItemStack(Items.MILK_BUCKET));
        assertTrue(z.hasEffect(BLEEDING));
        z.removeEffect(BLEEDING);
        assertTrue(z.hasEffect(BLEEDING));
        H.finishUsingItem(z, potion(Potions.WATER));
        assertTrue(z.hasEffect(BLEEDING));
        H.finishUsingItem(z, new ItemStack(Items.BREAD));
        assertFalse(z.hasEffect(BLEEDING));
        H.tick(1);
        assertFalse(z.hasEffect(BLEEDING));
        for (Holder<Potion> p : new Holder[] {Potions.HEALING, Potions.REGENERATION}) {
            z.addEffect(new MobEffectInstance(BLEEDING, 100));
            H.finishUsingItem(z, potion(p));
            assertFalse(z.hasEffect(BLEEDING));
        }
    }

    static ItemStack potion(Holder<Potion> p) {
        ItemStack s = new ItemStack(Items.POTION);
        s.set(DataComponents.POTION_CONTENTS, new PotionContents(p));
        return s;
    }
}
