package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.client.ModKeyMappings;
import dev.llama.wow.effect.BleedingEffect;
import dev.llama.wow.item.*;
import dev.llama.wow.recipe.NitroDoubleRecipeSerializer;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loads() throws Exception {
        assertTrue(H.modIds().contains("wow"));
        for (String s : List.of("pre", "empty", "weapon_draw", "mas1873_fire", "express_dbshot_break"))
            assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(rl("wow:" + s)), s);
        assertInstanceOf(BleedingEffect.class, BuiltInRegistries.MOB_EFFECT.get(rl("wow:bleeding")));
        assertInstanceOf(NitroDoubleItem.class, item(NitroDoubleItem.WEAPON_ITEM_ID));
        assertInstanceOf(ColtSaaItem.class, item(ColtSaaItem.WEAPON_ITEM_ID));
        assertInstanceOf(Mas1873Item.class, item(Mas1873Item.WEAPON_ITEM_ID));
        for (String a : List.of("nitro_round", "45_colt_round", "11mm_mas_round")) assertNotSame(Items.AIR, item("wow:" + a));
        assertInstanceOf(NitroDoubleRecipeSerializer.class, BuiltInRegistries.RECIPE_SERIALIZER.get(rl("wow:nitro_double")));
        // wow_features.json was missing: load() created it, enabled.
        assertEquals("true", Files.readString(CFG.resolve("wow_features.json")).replaceAll("[^a-z]|bleeding_enabled", ""));
        assertTrue(H.client().options.keyMappings.contains(ModKeyMappings.RELOAD));
        var layers = H.guiLayerIds();
        assertEquals(layers.indexOf(VanillaGuiLayers.HOTBAR) + 1, layers.indexOf(rl("wow:ammo_counter")));
        var models = H.client().getModelManager().locations();
        for (String w : "oak spruce birch jungle acacia dark_oak mangrove cherry bamboo crimson warped".split(" "))
            assertTrue(models.contains(ModelResourceLocation.standalone(rl("wow:item/weapons/express/express_vanilla"
                    + (w.equals("oak") ? "" : "_" + w)))), w);
    }
}
