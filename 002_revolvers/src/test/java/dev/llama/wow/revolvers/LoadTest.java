package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog.*;
import static org.junit.jupiter.api.Assertions.*;
import dev.llama.wow.revolvers.client.*;
import dev.llama.wow.revolvers.effect.*;
import dev.llama.wow.revolvers.item.*;
import dev.llama.wow.revolvers.sound.*;
import java.util.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.neoforged.neoforge.client.gui.*;
import org.junit.jupiter.api.*;

class LoadTest {
    @Test
    void modRegistersItsContent() {
        assertTrue(H.loader().mods().stream().anyMatch(m -> m.instance() instanceof WowRevolversMod));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(rl("cock")));
        assertInstanceOf(BleedingEffect.class, BuiltInRegistries.MOB_EFFECT.get(rl("bleeding")));
        for (String g : List.of("nitro_double", "colt_saa", "mas1873", "colt_m1917"))
            assertInstanceOf(GunItem.class, item(g), g);
        assertTrue(CFG.resolve("wow_features.json").toFile().isFile());
        assertTrue(MC.options.keyMappings.contains(ModKeyMappings.RELOAD));
        List<ResourceLocation> layers = H.guiLayerIds();
        assertEquals(layers.indexOf(VanillaGuiLayers.HOTBAR) + 1, layers.indexOf(rl("ammo_counter")));
        Set<ModelResourceLocation> models = MC.getModelManager().locations();
        assertEquals(11, models.size());
        for (String w : List.of("", "_spruce", "_birch", "_jungle", "_acacia", "_dark_oak", "_mangrove", "_cherry", "_bamboo", "_crimson", "_warped"))
            assertTrue(models.contains(ModelResourceLocation.standalone(rl("item/weapons/express/express_vanilla" + w))), w);
    }

    @Test
    void catalogCalls() {
        assertEquals(COLT_SAA_ITEM_ID, getRequiredProfile(COLT_SAA_ITEM_ID).weaponItemId());
        assertThrows(IllegalArgumentException.class, () -> getRequiredProfile("wow_revolvers:nope"));
        assertSame(item("nitro_round"), resolveAmmoItemForWeapon(NITRO_DOUBLE_ITEM_ID));
        assertSame(item("45_colt_round"), resolveAmmoItemForWeapon(COLT_SAA_ITEM_ID));
        assertSame(item("11mm_mas_round"), resolveAmmoItemForWeapon(MAS_1873_ITEM_ID));
        assertSame(item("45_acp_round"), resolveAmmoItemForWeapon(COLT_M1917_ITEM_ID));
        assertSame(ModSounds.MAS_1873_FIRE.get(), resolveSoundEvent("wow_revolvers:mas1873_fire"));
        assertSame(ModSounds.COLT_M1917_FIRE_INDOOR.get(), resolveSoundEvent("wow_revolvers:colt_m1917_fire_indoor"));
        assertSame(SoundEvents.DISPENSER_FAIL, resolveSoundEvent("minecraft:block.dispenser.fail"));
        assertThrows(IllegalArgumentException.class, () -> resolveSoundEvent("Bad Id!"));
        assertThrows(IllegalStateException.class, () -> resolveSoundEvent("wow_revolvers:nope"));
        assertThrows(IllegalStateException.class, () -> resolveSoundEvent("minecraft:intentionally_empty"));
    }
}
