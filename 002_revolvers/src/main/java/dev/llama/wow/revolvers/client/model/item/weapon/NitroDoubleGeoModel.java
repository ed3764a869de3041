/*
 * Supplies GeckoLib resources for the Express double rifle, where the texture depends on the item
 * stack being drawn. A renderer stores that stack with setCurrentStack before rendering.
 * getTextureResource then reads it to build a wood-specific texture path, so the two calls must
 * happen in that order on the same instance.
 */
package dev.llama.wow.revolvers.client.model.item.weapon;

import dev.llama.wow.revolvers.item.NitroDoubleItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class NitroDoubleGeoModel extends WeaponGeoModel<NitroDoubleItem> {
    /**
     * Starts as the empty stack, so texture lookup has a non-null stack even before any
     * setCurrentStack call.
     */
    private ItemStack currentStack = ItemStack.EMPTY;

    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "geo/weapons/express/express.geo.json");

    private static final ResourceLocation FIRST_PERSON_ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "wow_revolvers", "animations/weapons/express/express.animation.json");

    private static final ResourceLocation DEFAULT_TEXTURE = ResourceLocation.fromNamespaceAndPath("wow_revolvers",
            "textures/item/weapons/express/express.png");

    public NitroDoubleGeoModel() {
        this(FIRST_PERSON_MODEL, FIRST_PERSON_ANIMATIONS);
    }

    public NitroDoubleGeoModel(ResourceLocation modelResource) {
        // Reuses the first-person animation file as the third-person animation when only a model
        // is given.
        this(modelResource, FIRST_PERSON_ANIMATIONS);
    }

    public NitroDoubleGeoModel(ResourceLocation modelResource, ResourceLocation animationResource) {
        super(modelResource, DEFAULT_TEXTURE, animationResource, FIRST_PERSON_MODEL, DEFAULT_TEXTURE,
                FIRST_PERSON_ANIMATIONS);
    }

    public void setCurrentStack(ItemStack stack) {
        this.currentStack = stack;
    }

    @Override
    public ResourceLocation getTextureResource(NitroDoubleItem animatable) {
        // Ignores both the firstPerson flag and DEFAULT_TEXTURE. For example, a wood type of "oak"
        // yields textures/item/weapons/express/express_oak.png.
        return ResourceLocation.fromNamespaceAndPath("wow_revolvers",
                "textures/item/weapons/express/express_" + NitroDoubleItem.getWoodType(currentStack) + ".png");
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        return new String[] { "larm", "rarm" };
    }
}
