/*
 * Checks how held guns slow the player, reading the movement speed attribute after one tick.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.llama.wow.item.GunItem;
import dev.llama.wow.sound.ModSounds;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class WeightTest {
    static ItemStack gunWeighing(float weight) {
        // An anonymous GunItem whose weight is the only value the test varies.
        return new ItemStack(new GunItem(1, 1, 1, 0, 1, 1, ModSounds.PRE.get(), 1, 1, null, 0, 0, weight) {});
    }

    void assertSpeed(double expected) {
        HOST.tick(1);
        assertEquals(expected, PLAYER.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void weight() {
        reset();
        HOST.give("wow:colt_saa", 1);
        // The expected values fit a 3% cut per weight unit from the heaviest gun in either hand,
        // capped at 45%. The Colt gives 0.1 × (1 − 0.165); a weight of 20 would cut 60%, so it
        // stops at 45%; and a weight-2 gun beside the Colt changes nothing.
        assertSpeed(0.1 * (1 - 5.5 * 0.03));
        PLAYER.getInventory().setItem(40, gunWeighing(20));
        assertSpeed(0.1 * 0.55);
        PLAYER.getInventory().setItem(40, gunWeighing(2));
        assertSpeed(0.1 * (1 - 5.5 * 0.03));
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        // On its own, the weight-2 gun cuts 6%.
        assertSpeed(0.1 * 0.94);
        PLAYER.getInventory().setItem(40, ItemStack.EMPTY);
        assertSpeed(0.1);
    }
}
