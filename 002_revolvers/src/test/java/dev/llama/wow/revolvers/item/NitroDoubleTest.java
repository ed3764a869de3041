package dev.llama.wow.revolvers.item;

import static dev.llama.wow.revolvers.TestHost.*;
import static dev.llama.wow.revolvers.item.NitroDoubleItem.*;
import static org.junit.jupiter.api.Assertions.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import org.junit.jupiter.api.*;

class NitroDoubleTest {
    @Test
    void barrelsReloadAndWood() {
        reset();
        ItemStack g = gun("nitro_double", 2);
        setWoodType(g, "birch");
        assertEquals(1, fire());
        assertEquals("fire_r", ctl(g).getTriggeredAnimationName());
        H.tick(13);
        assertEquals(1, fire());
        assertEquals("fire_l", ctl(g).getTriggeredAnimationName());
        rounds("nitro_round", 5, 1);
        H.tick(13);
        assertEquals(1, reload());
        assertEquals(2, ammo(g));
        assertEquals(3, count(1));
        assertEquals("reload_double", ctl(g).getTriggeredAnimationName());
        H.tick(212);
        assertEquals(0, fire());
        H.tick(1);
        assertEquals(1, fire());
        assertEquals("birch", getWoodType(g));

        ItemStack s = new ItemStack(item("nitro_double"));
        assertEquals("oak", getWoodType(s));
        setWoodType(s, "Spruce");
        assertEquals("spruce", getWoodType(s));
        setWoodType(s, "teak");
        assertEquals("oak", getWoodType(s));
        CustomData.update(DataComponents.CUSTOM_DATA, s, tag -> tag.putString(WOOD_TYPE_TAG, "ebony"));
        assertEquals("oak", getWoodType(s));
    }
}
