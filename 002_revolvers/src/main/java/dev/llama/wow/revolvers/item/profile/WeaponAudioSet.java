/*
 * Holds a weapon's four fire sound id strings, split into indoor, outdoor and distant variants.
 */
package dev.llama.wow.revolvers.item.profile;

public record WeaponAudioSet(
        String fireOutdoorId,
        String fireIndoorId,
        String fireDistantOutdoorId,
        String fireDistantIndoorId
) {
}
