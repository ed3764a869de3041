/*
 * Holds a weapon's view model, animation controller, and fire and reload trigger ids.
 */
package dev.llama.wow.item.profile;

public record WeaponPresentationSet(
        String viewModelId,
        String animationControllerId,
        String fireAnimationTriggerId,
        String reloadAnimationTriggerId
) {
}
