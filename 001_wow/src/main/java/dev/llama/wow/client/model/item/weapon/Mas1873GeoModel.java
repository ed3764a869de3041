/*
 * Resource set for the MAS 1873. First- and third-person views use different models but share one
 * texture and one animation file, so only the model changes when WeaponGeoModel's firstPerson flag
 * flips. Both arm bones are marked first-person only.
 */
package dev.llama.wow.client.model.item.weapon;

import dev.llama.wow.item.Mas1873Item;

import net.minecraft.resources.ResourceLocation;

public final class Mas1873GeoModel extends WeaponGeoModel<Mas1873Item> {
    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "geo/weapons/mas1873/mas1873_firstperson.geo.json"
    );
    private static final ResourceLocation THIRD_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "geo/weapons/mas1873/mas1873_thirdperson.geo.json"
    );
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "animations/weapons/mas1873/mas1873.animation.json"
    );
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "textures/item/weapons/mas1873/mas1873.png"
    );

    public Mas1873GeoModel() {
        // ANIMATIONS is passed for both views, so the third-person model must carry bones matching
        // the names the animation drives.
        super(THIRD_PERSON_MODEL, TEXTURE, ANIMATIONS,
                FIRST_PERSON_MODEL, TEXTURE, ANIMATIONS);
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        return new String[] { "larm", "rarm" };
    }
}
