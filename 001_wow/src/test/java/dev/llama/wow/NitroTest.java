/*
 * Covers the Nitro Double: loading both barrels from carried rounds, the reload lockout, and the
 * order in which the barrels fire with their GeckoLib animations. It also covers the wood type
 * stored on the stack: its default, how unknown values are handled, and the crafting recipe that
 * sets it from planks.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.ammo;
import static dev.llama.wow.TestHost.animationManager;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.reload;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.resourceLocation;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.llama.wow.item.NitroDoubleItem;
import dev.llama.wow.recipe.NitroDoubleRecipe;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class NitroTest {
    /**
     * Returns the name of the animation last triggered on the gun's "weapon_controller", read
     * through the manager for this stack's GeckoLib id.
     */
    static String triggeredAnimation(ItemStack gun) {
        return animationManager(gun).controller("weapon_controller").getTriggeredAnimationName();
    }

    @Test
    void barrelsAndReload() {
        reset();
        HOST.give("wow:nitro_double", 1);
        HOST.give("wow:nitro_round", 3);
        // Three rounds are carried and there are two barrels, so the reload loads two and leaves
        // one.
        assertEquals(1, reload());
        ItemStack gun = PLAYER.getMainHandItem();
        assertEquals(2, ammo(gun));
        assertEquals("reload_double", triggeredAnimation(gun));
        // The reload locks firing for 213 ticks: after 212 the shot fails, and after one more it
        // fires.
        HOST.tick(212);
        assertEquals(0, fire());
        HOST.tick(1);
        assertEquals(1, fire());
        assertEquals("fire_r", triggeredAnimation(gun));
        HOST.tick(13);
        // The barrels fire right then left, and 13 ticks apart is enough for the second shot.
        assertEquals(1, fire());
        assertEquals("fire_l", triggeredAnimation(gun));
        assertEquals(0, ammo(gun));
    }

    @Test
    void woodAndRecipe() {
        ItemStack gun = new ItemStack(item("wow:nitro_double"));
        assertEquals("oak", NitroDoubleItem.getWoodType(gun));
        CustomData.update(DataComponents.CUSTOM_DATA, gun, tag -> tag.putString(NitroDoubleItem.WOOD_TYPE_TAG, "teak"));
        // An unknown wood name falls back to oak.
        assertEquals("oak", NitroDoubleItem.getWoodType(gun));
        var recipe = HOST.server().getRecipeManager().byKey(resourceLocation("wow:nitro_double")).orElseThrow();
        assertInstanceOf(NitroDoubleRecipe.class, recipe);
        assertSame(WowMod.NITRO_DOUBLE_RECIPE_SERIALIZER.get(), recipe.getSerializer());
        ItemStack empty = ItemStack.EMPTY, iron = new ItemStack(Items.IRON_INGOT);
        // In the row-major 3×3 grid, iron sits at top right and centre and planks at bottom left,
        // forming a diagonal; the plank type sets the wood, here birch.
        ItemStack out = HOST.craft(List.of(empty, empty, iron, empty, iron, empty, new ItemStack(Items.BIRCH_PLANKS), empty, empty));
        assertSame(item("wow:nitro_double"), out.getItem());
        assertEquals("birch", NitroDoubleItem.getWoodType(out));
    }
}
