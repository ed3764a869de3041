// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    /** Host: one record per render call. */
    public record Draw(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, BakedModel model,
            int packedLight, int packedOverlay) {
    }

    private Draw lastDraw;

    public ItemRenderer() {
    }

    /** The host draws no item quads; it records which baked model was drawn and how. */
    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.isEmpty()) return;
        lastDraw = new Draw(stack.copy(), displayContext, leftHand, model, packedLight, packedOverlay);
    }

    public Draw lastDraw() {
        return lastDraw;
    }
}
