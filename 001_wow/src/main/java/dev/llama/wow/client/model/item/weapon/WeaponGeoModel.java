/*
 * Base GeckoLib model for guns that holds a default model, texture and animation plus optional
 * first-person versions of each. The firstPerson flag is mutable state, so whoever renders must
 * set it before GeckoLib asks for resources. Each getter returns the first-person resource only
 * while the flag is set and that resource is non-null, and otherwise the default. Subclasses
 * choose the files through the constructor and may override getFirstPersonOnlyBones or the
 * getters.
 */
package dev.llama.wow.client.model.item.weapon;

import dev.llama.wow.item.GunItem;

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
     * Protected, so subclasses can read the current view; it starts in third-person mode.
     */
    protected boolean firstPerson = false;

    public WeaponGeoModel(
            ResourceLocation modelResource,
            ResourceLocation textureResource,
            ResourceLocation animationResource
    ) {
        // Leaves all first-person overrides null, so every getter returns the defaults whatever
        // firstPerson holds.
        this(modelResource, textureResource, animationResource, null, null, null);
    }

    public WeaponGeoModel(
            ResourceLocation modelResource,
            ResourceLocation textureResource,
            ResourceLocation animationResource,
            ResourceLocation firstPersonModelResource,
            ResourceLocation firstPersonTextureResource,
            ResourceLocation firstPersonAnimationResource
    ) {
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
        // The null check lets one view be overridden alone: if only a first-person model is given,
        // the default texture and animation are still used in first person.
        return (firstPerson && firstPersonModelResource != null)
                ? firstPersonModelResource
                : modelResource;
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
     * Override to specify bone names that should only render in first-person mode.
     * Returns empty array by default.
     */
    public String[] getFirstPersonOnlyBones() {
        // A new empty array on each call, so no bones are hidden from third-person rendering.
        return new String[0];
    }
}
