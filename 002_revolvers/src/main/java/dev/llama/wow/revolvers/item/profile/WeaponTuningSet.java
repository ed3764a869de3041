/*
 * Groups a weapon's numeric tuning; catalog constructor calls are positional, so their argument
 * order must follow this component order.
 */
package dev.llama.wow.revolvers.item.profile;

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
