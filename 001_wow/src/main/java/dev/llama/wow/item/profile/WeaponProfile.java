/*
 * Bundles a weapon's item id, tuning, audio, presentation and ammo item id.
 */
package dev.llama.wow.item.profile;

public record WeaponProfile(
        String weaponItemId,
        WeaponTuningSet tuningSet,
        WeaponAudioSet audioSet,
        WeaponPresentationSet presentationSet,
        String ammoItemId
) {
}
