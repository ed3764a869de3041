/*
 * Names a weapon's view model, animation controller and fire and reload animation triggers.
 */
package dev.llama.wow.revolvers.item.profile;

public record WeaponPresentationSet(
        String viewModelId,
        String animationControllerId,
        String fireAnimationTriggerId,
        String reloadAnimationTriggerId
) {
}
