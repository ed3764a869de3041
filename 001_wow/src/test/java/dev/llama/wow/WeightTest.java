package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.item.GunItem;
import dev.llama.wow.sound.ModSounds;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class WeightTest {
    static ItemStack weighing(float w) {
        return new ItemStack(new GunItem(1, 1, 1, 0, 1, 1, ModSounds.PRE.get(), 1, 1, null, 0, 0, w) {});
    }

    void speed(double expected) {
        H.tick(1);
        assertEquals(expected, P.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void weight() {
        reset();
        H.give("wow:colt_saa", 1);
        speed(0.1 * (1 - 5.5 * 0.03));
        P.getInventory().setItem(40, weighing(20));
        speed(0.1 * 0.55);
        P.getInventory().setItem(40, weighing(2));
        speed(0.1 * (1 - 5.5 * 0.03));
        P.getInventory().setItem(0, ItemStack.EMPTY);
        speed(0.1 * 0.94);
        P.getInventory().setItem(40, ItemStack.EMPTY);
        speed(0.1);
    }
}
