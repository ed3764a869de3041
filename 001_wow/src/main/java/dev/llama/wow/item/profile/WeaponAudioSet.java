/*
 * Holds four fire sound ids: near and distant, each outdoor and indoor.
 */
package dev.llama.wow.item.profile;

public record WeaponAudioSet(
        String fireOutdoorId,
        String fireIndoorId,
        String fireDistantOutdoorId,
        String fireDistantIndoorId
) {
}
