/*
 * Checks, after the shared host has booted, what the "wow" mod registered: its sounds, bleeding
 * effect, gun and round items, recipe serializer, feature config file, reload key, ammo-counter
 * GUI layer and Nitro Double wood models. It then loads the mods again for a dedicated server and
 * checks that no event subscriber has a handler taking a client-side type.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.CONFIG_DIR;
import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.resourceLocation;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.client.ModKeyMappings;
import dev.llama.wow.effect.BleedingEffect;
import dev.llama.wow.item.ColtSaaItem;
import dev.llama.wow.item.Mas1873Item;
import dev.llama.wow.item.NitroDoubleItem;
import dev.llama.wow.recipe.NitroDoubleRecipeSerializer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;

import standin.ModLoader;

class LoadTest {
    @Test
    void loads() throws Exception {
        assertTrue(HOST.modIds().contains("wow"));
        for (String sound : List.of("pre", "empty", "weapon_draw", "mas1873_fire", "express_dbshot_break"))
            assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(resourceLocation("wow:" + sound)), sound);
        assertInstanceOf(BleedingEffect.class, BuiltInRegistries.MOB_EFFECT.get(resourceLocation("wow:bleeding")));
        assertInstanceOf(NitroDoubleItem.class, item(NitroDoubleItem.WEAPON_ITEM_ID));
        assertInstanceOf(ColtSaaItem.class, item(ColtSaaItem.WEAPON_ITEM_ID));
        assertInstanceOf(Mas1873Item.class, item(Mas1873Item.WEAPON_ITEM_ID));
        // The item registry answers an unknown id with air, so a result other than air proves the
        // round is registered.
        for (String round : List.of("nitro_round", "45_colt_round", "11mm_mas_round")) assertNotSame(Items.AIR, item("wow:" + round));
        assertInstanceOf(NitroDoubleRecipeSerializer.class, BuiltInRegistries.RECIPE_SERIALIZER.get(resourceLocation("wow:nitro_double")));
        // wow_features.json was missing: load() created it, enabled.
        assertEquals("true", Files.readString(CONFIG_DIR.resolve("wow_features.json")).replaceAll("[^a-z]|bleeding_enabled", ""));
        assertTrue(HOST.client().options.keyMappings.contains(ModKeyMappings.RELOAD));
        var layers = HOST.guiLayerIds();
        // The ammo counter must come immediately after the hotbar in layer order.
        assertEquals(layers.indexOf(VanillaGuiLayers.HOTBAR) + 1, layers.indexOf(resourceLocation("wow:ammo_counter")));
        var models = HOST.client().getModelManager().locations();
        // Oak maps to the unsuffixed model; every other wood adds "_" and its name.
        for (String wood : "oak spruce birch jungle acacia dark_oak mangrove cherry bamboo crimson warped".split(" "))
            assertTrue(models.contains(ModelResourceLocation.standalone(resourceLocation("wow:item/weapons/express/express_vanilla"
                    + (wood.equals("oak") ? "" : "_" + wood)))), wood);
        // A dedicated server lacks the client classes: no subscriber it registers may handle a client event.
        for (ModLoader.LoadedMod mod : ModLoader.load(LoadTest.class.getClassLoader(), Dist.DEDICATED_SERVER).mods())
            for (Class<?> subscriber : mod.subscribers())
                for (Method handler : subscriber.getDeclaredMethods())
                    for (Class<?> parameter : handler.getParameterTypes())
                        assertFalse(parameter.getName().contains(".client."), subscriber.getName() + " handles " + parameter.getName());
    }
}
