package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.effect.ModEffects;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import org.junit.jupiter.api.Test;

class BleedTest {
    static ItemStack potion(Holder<Potion> p) {
        ItemStack s = new ItemStack(Items.POTION);
        s.set(DataComponents.POTION_CONTENTS, new PotionContents(p));
        return s;
    }

    @Test
    void bodyShotBleeds() {
        var z = reset(64.5, 3.5);
        gun("wow:mas1873", 6);
        assertEquals(1, fire());
        MobEffectInstance e = z.getEffect(ModEffects.BLEEDING);
        assertTrue(e.isInfiniteDuration());
        assertFalse(e.isVisible());
        float h = z.getHealth();
        H.tick(60);
        assertEquals(h - 1, z.getHealth(), 1e-4);
        H.finishUsingItem(z, new ItemStack(Items.MILK_BUCKET));
        assertTrue(bleeds(z));
        H.finishUsingItem(z, new ItemStack(Items.BREAD));
        assertFalse(bleeds(z));
        H.tick(60);
        assertFalse(bleeds(z));
    }

    @Test
    void amplifierAndPotions() {
        var z = reset();
        z.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 100, 2));
        assertTrue(z.getEffect(ModEffects.BLEEDING).isInfiniteDuration());
        H.tick(120);
        assertEquals(17, z.getHealth(), 1e-4);
        z.removeEffect(ModEffects.BLEEDING);
        assertEquals(2, z.getEffect(ModEffects.BLEEDING).getAmplifier());
        H.finishUsingItem(z, potion(Potions.WATER));
        assertTrue(bleeds(z));
        H.finishUsingItem(z, potion(Potions.HEALING));
        assertFalse(bleeds(z));
        z.addEffect(new MobEffectInstance(ModEffects.BLEEDING, -1));
        H.finishUsingItem(z, potion(Potions.REGENERATION));
        assertFalse(bleeds(z));
    }
}
