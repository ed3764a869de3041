/*
 * Checks what the mod registers at startup and how the weapon profile catalog resolves ids. The
 * first test reads the shared host's registries, client options, GUI layer order and model set. It
 * then loads the mods again for a dedicated server and inspects their event subscribers by
 * reflection. The second test calls the static catalog lookups directly.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.CLIENT;
import static dev.llama.wow.revolvers.TestHost.CONFIG_DIR;
import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.item;
import static dev.llama.wow.revolvers.TestHost.resourceLocation;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.COLT_M1917_ITEM_ID;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.COLT_SAA_ITEM_ID;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.MAS_1873_ITEM_ID;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.NITRO_DOUBLE_ITEM_ID;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.getRequiredProfile;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.resolveAmmoItemForWeapon;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.resolveSoundEvent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.llama.wow.revolvers.client.ModKeyMappings;
import dev.llama.wow.revolvers.effect.BleedingEffect;
import dev.llama.wow.revolvers.item.GunItem;
import dev.llama.wow.revolvers.sound.ModSounds;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;

import standin.ModLoader;

class LoadTest {
    @Test
    void modRegistersItsContent() {
        // The loader must have created an instance of the mod's main class.
        assertTrue(HOST.loader().mods().stream().anyMatch(mod -> mod.instance() instanceof WowRevolversMod));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(resourceLocation("cock")));
        assertInstanceOf(BleedingEffect.class, BuiltInRegistries.MOB_EFFECT.get(resourceLocation("bleeding")));
        for (String gunPath : List.of("nitro_double", "colt_saa", "mas1873", "colt_m1917"))
            assertInstanceOf(GunItem.class, item(gunPath), gunPath);
        // The file exists only because loading created it, since TestHost deletes it before
        // booting.
        assertTrue(CONFIG_DIR.resolve("wow_features.json").toFile().isFile());
        assertTrue(CLIENT.options.keyMappings.contains(ModKeyMappings.RELOAD));
        List<ResourceLocation> layers = HOST.guiLayerIds();
        // The ammo counter must come directly after the vanilla hotbar in draw order.
        assertEquals(layers.indexOf(VanillaGuiLayers.HOTBAR) + 1, layers.indexOf(resourceLocation("ammo_counter")));
        Set<ModelResourceLocation> models = CLIENT.getModelManager().locations();
        // Exactly 11 standalone models exist, one per express wood suffix in the list below, where
        // the empty suffix is the plain vanilla model.
        assertEquals(11, models.stream().filter(model -> model.variant().equals(ModelResourceLocation.STANDALONE_VARIANT)).count());
        for (String wood : List.of("", "_spruce", "_birch", "_jungle", "_acacia", "_dark_oak", "_mangrove", "_cherry", "_bamboo",
                "_crimson", "_warped"))
            assertTrue(models.contains(ModelResourceLocation.standalone(resourceLocation("item/weapons/express/express_vanilla" + wood))),
                    wood);
        // A dedicated server lacks the client classes: no subscriber it registers may handle a client event.
        for (ModLoader.LoadedMod mod : ModLoader.load(LoadTest.class.getClassLoader(), Dist.DEDICATED_SERVER).mods())
            for (Class<?> subscriber : mod.subscribers())
                for (Method handler : subscriber.getDeclaredMethods())
                    for (Class<?> parameter : handler.getParameterTypes())
                        assertFalse(parameter.getName().contains(".client."), subscriber.getName() + " handles " + parameter.getName());
    }

    @Test
    void catalogCalls() {
        // A known id returns the profile for that same weapon id.
        assertEquals(COLT_SAA_ITEM_ID, getRequiredProfile(COLT_SAA_ITEM_ID).weaponItemId());
        // An unknown weapon id throws instead of returning null.
        assertThrows(IllegalArgumentException.class, () -> getRequiredProfile("wow_revolvers:nope"));
        // Each gun maps to its own round item, checked by identity against the registry entry.
        assertSame(item("nitro_round"), resolveAmmoItemForWeapon(NITRO_DOUBLE_ITEM_ID));
        assertSame(item("45_colt_round"), resolveAmmoItemForWeapon(COLT_SAA_ITEM_ID));
        assertSame(item("11mm_mas_round"), resolveAmmoItemForWeapon(MAS_1873_ITEM_ID));
        assertSame(item("45_acp_round"), resolveAmmoItemForWeapon(COLT_M1917_ITEM_ID));
        assertSame(ModSounds.MAS_1873_FIRE.get(), resolveSoundEvent("wow_revolvers:mas1873_fire"));
        assertSame(ModSounds.COLT_M1917_FIRE_INDOOR.get(), resolveSoundEvent("wow_revolvers:colt_m1917_fire_indoor"));
        // Vanilla ids resolve as well as the mod's own.
        assertSame(SoundEvents.DISPENSER_FAIL, resolveSoundEvent("minecraft:block.dispenser.fail"));
        // A malformed id throws IllegalArgumentException, an unregistered mod id throws
        // IllegalStateException, and the vanilla intentionally_empty id is rejected the same way.
        assertThrows(IllegalArgumentException.class, () -> resolveSoundEvent("Bad Id!"));
        assertThrows(IllegalStateException.class, () -> resolveSoundEvent("wow_revolvers:nope"));
        assertThrows(IllegalStateException.class, () -> resolveSoundEvent("minecraft:intentionally_empty"));
    }
}
