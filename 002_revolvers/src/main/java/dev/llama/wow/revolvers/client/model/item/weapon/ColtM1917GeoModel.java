/*
 * Supplies GeckoLib resources for the M1917 weapon. It has separate third-person and first-person
 * geometry files that share one texture. The animation file goes only into the first-person slot,
 * so WeaponGeoModel returns it only while first-person mode is on and returns null in the other
 * view.
 */
package dev.llama.wow.revolvers.client.model.item.weapon;

import dev.llama.wow.revolvers.item.ColtM1917Item;

import net.minecraft.resources.ResourceLocation;

public final class ColtM1917GeoModel extends WeaponGeoModel<ColtM1917Item> {
    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/m1917/m1917_firstperson.geo.json");
    private static final ResourceLocation THIRD_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/m1917/m1917_thirdperson.geo.json");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "animations/weapons/m1917/m1917.animation.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "textures/item/weapons/m1917/m1917.png");

    public ColtM1917GeoModel() {
        // The third argument is the third-person animation slot, which is null. With first-person
        // off, getAnimationResource therefore yields no animation file.
        super(THIRD_PERSON_MODEL, TEXTURE, null, FIRST_PERSON_MODEL, TEXTURE, ANIMATIONS);
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        // Replaces the base class's empty array with the two arm bone names, marking them as
        // first-person-only.
        return new String[] { "larm", "rarm" };
    }
}
