package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.item.NitroDoubleItem;
import dev.llama.wow.recipe.NitroDoubleRecipe;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class NitroTest {
    static String trigger(ItemStack s) {
        return anim(s).controller("weapon_controller").getTriggeredAnimationName();
    }

    @Test
    void barrelsAndReload() {
        reset();
        H.give("wow:nitro_double", 1);
        H.give("wow:nitro_round", 3);
        assertEquals(1, reload());
        ItemStack g = P.getMainHandItem();
        assertEquals(2, ammo(g));
        assertEquals("reload_double", trigger(g));
        H.tick(212);
        assertEquals(0, fire());
        H.tick(1);
        assertEquals(1, fire());
        assertEquals("fire_r", trigger(g));
        H.tick(13);
        assertEquals(1, fire());
        assertEquals("fire_l", trigger(g));
        assertEquals(0, ammo(g));
    }

    @Test
    void woodAndRecipe() {
        ItemStack g = new ItemStack(item("wow:nitro_double"));
        assertEquals("oak", NitroDoubleItem.getWoodType(g));
        CustomData.update(DataComponents.CUSTOM_DATA, g, t -> t.putString(NitroDoubleItem.WOOD_TYPE_TAG, "teak"));
        assertEquals("oak", NitroDoubleItem.getWoodType(g));
        var r = H.server().getRecipeManager().byKey(rl("wow:nitro_double")).orElseThrow();
        assertInstanceOf(NitroDoubleRecipe.class, r);
        assertSame(WowMod.NITRO_DOUBLE_RECIPE_SERIALIZER.get(), r.getSerializer());
        ItemStack e = ItemStack.EMPTY, i = new ItemStack(Items.IRON_INGOT);
        ItemStack out = H.craft(List.of(e, e, i, e, i, e, new ItemStack(Items.BIRCH_PLANKS), e, e));
        assertSame(item("wow:nitro_double"), out.getItem());
        assertEquals("birch", NitroDoubleItem.getWoodType(out));
    }
}
