/*
 * Supplies GeckoLib resources for the MAS 1873 weapon. It provides first-person and third-person
 * geometry with one shared texture, and one animation file used only through the first-person
 * slot. When WeaponGeoModel is not in first-person mode, the animation getter returns null.
 */
package dev.llama.wow.revolvers.client.model.item.weapon;

import dev.llama.wow.revolvers.item.Mas1873Item;

import net.minecraft.resources.ResourceLocation;

public final class Mas1873GeoModel extends WeaponGeoModel<Mas1873Item> {
    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/mas1873/mas1873_firstperson.geo.json");
    private static final ResourceLocation THIRD_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/mas1873/mas1873_thirdperson.geo.json");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "animations/weapons/mas1873/mas1873.animation.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "textures/item/weapons/mas1873/mas1873.png");

    public Mas1873GeoModel() {
        // The argument order is the third-person model, texture and animation, then the same three
        // for first person. Only the first-person animation is filled in.
        super(THIRD_PERSON_MODEL, TEXTURE, null, FIRST_PERSON_MODEL, TEXTURE, ANIMATIONS);
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        // Names the two arm bones as first-person-only, replacing the base class's empty array.
        return new String[] { "larm", "rarm" };
    }
}
