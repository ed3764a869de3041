/*
 * Checks the weapon profile catalog lookups by string id: a gun's profile, each gun's ammo item,
 * and sound events from the wow or minecraft namespace. Unknown gun ids and malformed sound ids
 * throw IllegalArgumentException. A well-formed sound id with nothing registered throws
 * IllegalStateException.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.item.profile.WeaponProfileCatalog.getRequiredProfile;
import static dev.llama.wow.item.profile.WeaponProfileCatalog.resolveAmmoItemForWeapon;
import static dev.llama.wow.item.profile.WeaponProfileCatalog.resolveSoundEvent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.llama.wow.sound.ModSounds;

import net.minecraft.sounds.SoundEvents;

import org.junit.jupiter.api.Test;

class CatalogTest {
    @Test
    void catalog() {
        assertNotNull(HOST); // boots the mods
        // A profile's weaponItemId is the same full id used to look it up.
        assertEquals("wow:colt_saa", getRequiredProfile("wow:colt_saa").weaponItemId());
        assertThrows(IllegalArgumentException.class, () -> getRequiredProfile("wow:nope"));
        // assertSame shows the catalog returns the registered item instance, not a copy or a new
        // item.
        assertSame(item("wow:nitro_round"), resolveAmmoItemForWeapon("wow:nitro_double"));
        assertSame(item("wow:45_colt_round"), resolveAmmoItemForWeapon("wow:colt_saa"));
        assertSame(item("wow:11mm_mas_round"), resolveAmmoItemForWeapon("wow:mas1873"));
        assertThrows(IllegalArgumentException.class, () -> resolveAmmoItemForWeapon("wow:nope"));
        // Mod sounds resolve to the ModSounds holders' values, and vanilla ids resolve to the
        // SoundEvents constants.
        assertSame(ModSounds.MAS_1873_FIRE.get(), resolveSoundEvent("wow:mas1873_fire"));
        assertSame(ModSounds.BASS.get(), resolveSoundEvent("wow:bass"));
        assertSame(SoundEvents.DISPENSER_FAIL, resolveSoundEvent("minecraft:block.dispenser.fail"));
        // A string that is not a valid id fails differently from a well-formed unknown id.
        assertThrows(IllegalArgumentException.class, () -> resolveSoundEvent("Bad Id"));
        assertThrows(IllegalStateException.class, () -> resolveSoundEvent("wow:nope"));
        // An id in the minecraft namespace also throws IllegalStateException here.
        assertThrows(IllegalStateException.class, () -> resolveSoundEvent("minecraft:intentionally_empty"));
    }
}
