package dev.llama.wow.revolvers.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.llama.wow.revolvers.client.model.item.weapon.WeaponGeoModel;
import dev.llama.wow.revolvers.item.GunItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.specialty.DynamicGeoItemRenderer;

/**
 * GeckoLib renderer for a gun drawn through its geo model in every context. First-person contexts
 * use the model's first-person files and show its first-person-only bones; every other context
 * uses the third-person files and hides those bones.
 */
public abstract class WeaponGeoItemRenderer<T extends GunItem> extends DynamicGeoItemRenderer<T> {

    protected WeaponGeoItemRenderer(WeaponGeoModel<T> model) {
        super(model);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        boolean firstPerson = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        WeaponGeoModel<T> model = (WeaponGeoModel<T>) this.getGeoModel();
        // The model keeps its view flag between renders, so it is set before every pass.
        model.setFirstPerson(firstPerson);
        // Baking the view's geometry first makes the bones below those of the model about to be
        // drawn.
        model.getBakedModel(model.getModelResource((T) stack.getItem()));
        for (String boneName : model.getFirstPersonOnlyBones()) {
            GeoBone bone = model.getAnimationProcessor().getBone(boneName);
            if (bone != null) {
                bone.setHidden(!firstPerson);
            }
        }

        super.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
