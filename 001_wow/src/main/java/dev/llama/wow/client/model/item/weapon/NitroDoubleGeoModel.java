/*
 * Model for the Nitro double rifle, whose texture is picked per stack from its wood type and not
 * from a fixed file. A renderer must call setCurrentStack before the texture is looked up; until
 * then the empty stack is used. Its constructors let a caller replace the default model, and
 * optionally the animation, while first-person rendering keeps the express model and animation.
 */
package dev.llama.wow.client.model.item.weapon;

import dev.llama.wow.item.NitroDoubleItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class NitroDoubleGeoModel extends WeaponGeoModel<NitroDoubleItem> {
    /**
     * Instance state shared by every render through this model, so the stack must be set right
     * before each texture lookup or the previous stack's wood is used.
     */
    private ItemStack currentStack = ItemStack.EMPTY;

    private static final ResourceLocation FIRST_PERSON_MODEL = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "geo/weapons/express/express.geo.json"
    );
    private static final ResourceLocation FIRST_PERSON_ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "animations/weapons/express/express.animation.json"
    );
    private static final ResourceLocation DEFAULT_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "wow",
            "textures/item/weapons/express/express.png"
    );

    public NitroDoubleGeoModel() {
        // With no arguments the express model and animation serve as both the default and the
        // first-person resources.
        this(FIRST_PERSON_MODEL, FIRST_PERSON_ANIMATIONS);
    }

    public NitroDoubleGeoModel(ResourceLocation modelResource) {
        // Replaces only the default model; the default animation stays the express animation.
        this(modelResource, FIRST_PERSON_ANIMATIONS);
    }

    public NitroDoubleGeoModel(ResourceLocation modelResource, ResourceLocation animationResource) {
        super(modelResource, DEFAULT_TEXTURE, animationResource,
                FIRST_PERSON_MODEL, DEFAULT_TEXTURE, FIRST_PERSON_ANIMATIONS);
    }

    public void setCurrentStack(ItemStack stack) {
        this.currentStack = stack;
    }

    @Override
    public ResourceLocation getTextureResource(NitroDoubleItem animatable) {
        // Overrides the base lookup, so neither firstPerson nor DEFAULT_TEXTURE affects the
        // texture: a wood type of X yields textures/item/weapons/express/express_X.png in both
        // views.
        return ResourceLocation.fromNamespaceAndPath(
                "wow",
                "textures/item/weapons/express/express_" + NitroDoubleItem.getWoodType(currentStack) + ".png"
        );
    }

    @Override
    public String[] getFirstPersonOnlyBones() {
        return new String[] { "larm", "rarm" };
    }
}
