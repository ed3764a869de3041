/*
 * Base GeckoLib model for gun items that holds two resource sets: a default one and an optional
 * first-person one. A mutable firstPerson flag picks between them, and callers switch it with
 * setFirstPerson before rendering. The model, texture and animation getters each fall back to
 * their own default resource whenever the first-person counterpart is null.
 */
package dev.llama.wow.revolvers.client.model.item.weapon;

import dev.llama.wow.revolvers.item.GunItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WeaponGeoModel<T extends GunItem> extends GeoModel<T> {
    private final ResourceLocation modelResource;
    private final ResourceLocation textureResource;
    private final ResourceLocation animationResource;
    private final ResourceLocation firstPersonModelResource;
    private final ResourceLocation firstPersonTextureResource;
    private final ResourceLocation firstPersonAnimationResource;

    /**
     * This flag is shared by every getter on this instance. A single model object used for both
     * views must be switched before each pass.
     */
    protected boolean firstPerson = false;

    public WeaponGeoModel(ResourceLocation modelResource, ResourceLocation textureResource,
            ResourceLocation animationResource) {
        // With every first-person resource null, setFirstPerson has no effect on what the getters
        // return.
        this(modelResource, textureResource, animationResource, null, null, null);
    }

    public WeaponGeoModel(ResourceLocation modelResource, ResourceLocation textureResource,
            ResourceLocation animationResource,
            ResourceLocation firstPersonModelResource,
            ResourceLocation firstPersonTextureResource,
            ResourceLocation firstPersonAnimationResource) {
        this.modelResource = modelResource;
        this.textureResource = textureResource;
        this.animationResource = animationResource;
        this.firstPersonModelResource = firstPersonModelResource;
        this.firstPersonTextureResource = firstPersonTextureResource;
        this.firstPersonAnimationResource = firstPersonAnimationResource;
    }

    public void setFirstPerson(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        // For example, ColtSaaGeoModel returns colt_firstperson.geo.json when firstPerson is true
        // and colt_thirdperson.geo.json when it is false.
        return firstPerson && firstPersonModelResource != null ? firstPersonModelResource : modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        if (firstPerson && firstPersonTextureResource != null) {
            return firstPersonTextureResource;
        }
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        if (firstPerson && firstPersonAnimationResource != null) {
            return firstPersonAnimationResource;
        }
        return animationResource;
    }

    /**
     * Subclasses return the names of bones that belong only to the first-person view. The default
     * is none.
     */
    public String[] getFirstPersonOnlyBones() {
        return new String[] {};
    }
}
