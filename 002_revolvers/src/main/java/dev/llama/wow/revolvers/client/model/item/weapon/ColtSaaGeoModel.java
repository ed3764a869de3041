/*
 * Supplies GeckoLib resources for the Colt SAA weapon. Its first-person and third-person geometry
 * files share one texture, and its single animation file is handed over only as the first-person
 * animation. WeaponGeoModel therefore returns that animation only while its first-person flag is
 * set.
 */
package dev.llama.wow.revolvers.client.model.item.weapon;

import dev.llama.wow.revolvers.item.ColtSaaItem;

import net.minecraft.resources.ResourceLocation;

public final class ColtSaaGeoModel extends WeaponGeoModel<ColtSaaItem> {
    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/colt/colt_firstperson.geo.json");
    private static final ResourceLocation THIRD_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/colt/colt_thirdperson.geo.json");
    private static final ResourceLocation FIRST_PERSON_ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "wow_revolvers", "animations/weapons/colt/colt.animation.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "textures/item/weapons/colt/colt.png");

    public ColtSaaGeoModel() {
        // The null third argument leaves the third-person animation empty. Only the first-person
        // slot carries colt.animation.json.
        super(THIRD_PERSON_MODEL, TEXTURE, null, FIRST_PERSON_MODEL, TEXTURE, FIRST_PERSON_ANIMATIONS);
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        // Overrides the base class's empty result with the left and right arm bone names.
        return new String[] { "larm", "rarm" };
    }
}
