/*
 * Immutable holder of a weapon's eleven numeric tuning values; WeaponProfileCatalog fills them by
 * position, so component order matters.
 */
package dev.llama.wow.item.profile;

public record WeaponTuningSet(
        float damage,
        double range,
        int cooldownTicks,
        float inaccuracy,
        int magazineSize,
        int reloadTicks,
        float volume,
        float pitch,
        float viewKickIntensity,
        float viewShakeIntensity,
        float weight
) {
}
