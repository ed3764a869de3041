/*
 * Exercises the double-barrelled gun: shots go right barrel then left, one reload fills both
 * barrels from the reserve, and the wood type kept in the stack's custom data is lower-cased and
 * reads as oak for unknown names.
 */
package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.ammo;
import static dev.llama.wow.revolvers.TestHost.countInSlot;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.giveRounds;
import static dev.llama.wow.revolvers.TestHost.item;
import static dev.llama.wow.revolvers.TestHost.reload;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.weaponController;
import static dev.llama.wow.revolvers.item.NitroDoubleItem.WOOD_TYPE_TAG;
import static dev.llama.wow.revolvers.item.NitroDoubleItem.getWoodType;
import static dev.llama.wow.revolvers.item.NitroDoubleItem.setWoodType;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class NitroDoubleTest {
    @Test
    void barrelsReloadAndWood() {
        reset();
        ItemStack gun = giveGun("nitro_double", 2);
        setWoodType(gun, "birch");
        assertEquals(1, fire());
        assertEquals("fire_r", weaponController(gun).getTriggeredAnimationName());
        HOST.tick(13);
        // The second shot, 13 ticks after the first, uses the left barrel.
        assertEquals(1, fire());
        assertEquals("fire_l", weaponController(gun).getTriggeredAnimationName());
        giveRounds("nitro_round", 5, 1);
        HOST.tick(13);
        assertEquals(1, reload());
        assertEquals(2, ammo(gun));
        // Two rounds load from the five in slot 1, leaving three, under a single reload_double
        // animation.
        assertEquals(3, countInSlot(1));
        assertEquals("reload_double", weaponController(gun).getTriggeredAnimationName());
        HOST.tick(212);
        // Firing stays locked for 212 ticks after the reload and is allowed on the 213th.
        assertEquals(0, fire());
        HOST.tick(1);
        assertEquals(1, fire());
        // The wood type survives both firing and reloading.
        assertEquals("birch", getWoodType(gun));

        ItemStack stack = new ItemStack(item("nitro_double"));
        assertEquals("oak", getWoodType(stack));
        setWoodType(stack, "Spruce");
        assertEquals("spruce", getWoodType(stack));
        setWoodType(stack, "teak");
        // An unknown wood name reads back as oak.
        assertEquals("oak", getWoodType(stack));
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(WOOD_TYPE_TAG, "ebony"));
        // A name written straight into the tag also reads as oak, so getWoodType checks the stored
        // value itself and does not rely on setWoodType alone.
        assertEquals("oak", getWoodType(stack));
    }
}
