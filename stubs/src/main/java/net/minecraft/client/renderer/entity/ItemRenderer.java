// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    /** Host: one record per baked-model draw. */
    public record Draw(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, BakedModel model,
            int packedLight, int packedOverlay) {
    }

    private Draw lastDraw;

    public ItemRenderer() {
    }

    /**
     * A builtin/entity model draws through the item's custom renderer. Any other model is a baked-model draw: the host
     * draws no item quads, it records which baked model was drawn and how.
     */
    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.isEmpty()) return;
        if (model.isCustomRenderer()) {
            BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack).getCustomRenderer();
            if (renderer != null) renderer.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
            return;
        }
        lastDraw = new Draw(stack.copy(), displayContext, leftHand, model, packedLight, packedOverlay);
    }

    /** Draws the stack with its item's own model, as the hand, entity and GUI renderers do. */
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ModelResourceLocation location = ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        render(stack, displayContext, leftHand, poseStack, bufferSource, packedLight, packedOverlay,
                Minecraft.getInstance().getModelManager().getModel(location));
    }

    public Draw lastDraw() {
        return lastDraw;
    }
}
