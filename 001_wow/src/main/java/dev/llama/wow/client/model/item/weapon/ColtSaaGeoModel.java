/*
 * Resource set for the Colt SAA: separate first- and third-person models and animations that share
 * one texture. The third-person files go in as the defaults and the first-person files as
 * overrides, so WeaponGeoModel swaps model and animation with its firstPerson flag. Both arm bones
 * are marked first-person only.
 */
package dev.llama.wow.client.model.item.weapon;

import dev.llama.wow.item.ColtSaaItem;

import net.minecraft.resources.ResourceLocation;

public final class ColtSaaGeoModel extends WeaponGeoModel<ColtSaaItem> {
    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "geo/weapons/colt/colt_firstperson.geo.json"
    );
    private static final ResourceLocation THIRD_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "geo/weapons/colt/colt_thirdperson.geo.json"
    );
    private static final ResourceLocation FIRST_PERSON_ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "animations/weapons/colt/colt.animation.json"
    );
    private static final ResourceLocation THIRD_PERSON_ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "animations/weapons/colt/colt_thirdperson.animation.json"
    );
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "textures/item/weapons/colt/colt.png"
    );

    public ColtSaaGeoModel() {
        // Argument order matters: the first three are the third-person defaults, the last three
        // the first-person overrides.
        super(THIRD_PERSON_MODEL, TEXTURE, THIRD_PERSON_ANIMATIONS,
                FIRST_PERSON_MODEL, TEXTURE, FIRST_PERSON_ANIMATIONS);
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        // A new array on each call, so callers can change it without touching another caller's
        // copy.
        return new String[] { "larm", "rarm" };
    }
}
