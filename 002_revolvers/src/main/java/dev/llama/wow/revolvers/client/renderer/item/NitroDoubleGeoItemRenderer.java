/*
 * Draws the Express item in one of two ways, chosen by display context. Both first-person hand
 * contexts go to a nested GeckoLib renderer, which animates the weapon and draws its arm bones
 * with the local player's skin. Every other context renders a baked model whose path is picked
 * from the stack's wood type. In the GeckoLib pass, renderRecursively records which arm the
 * current bone is, getTextureOverrideForBone swaps in the skin texture for it, and
 * createVerticesOfQuad has PlayerSkinArmUv remap those quads' texture coordinates.
 */
package dev.llama.wow.revolvers.client.renderer.item;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.llama.wow.revolvers.client.model.item.weapon.NitroDoubleGeoModel;
import dev.llama.wow.revolvers.client.model.item.weapon.WeaponGeoModel;
import dev.llama.wow.revolvers.item.NitroDoubleItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.renderer.specialty.DynamicGeoItemRenderer;

public final class NitroDoubleGeoItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Built when the class loads, and the constructor calls Minecraft.getInstance(). The class
     * must not be loaded before the client instance exists.
     */
    private static final NitroDoubleGeoItemRenderer INSTANCE = new NitroDoubleGeoItemRenderer();
    /**
     * Base path for the out-of-hand models; non-oak wood types get a suffix appended.
     */
    private static final String VANILLA_MODEL_PATH = "item/weapons/express/express_vanilla";

    private final FirstPersonRenderer firstPersonRenderer;

    public static NitroDoubleGeoItemRenderer getInstance() {
        return INSTANCE;
    }

    private NitroDoubleGeoItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
        this.firstPersonRenderer = new FirstPersonRenderer();
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Both first-person hand contexts return early here. The lighting and baked-model steps
        // below run only for the other contexts.
        if (displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            this.firstPersonRenderer.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight,
                    packedOverlay);
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        String woodType = NitroDoubleItem.getWoodType(stack);
        // For example, "oak" gives item/weapons/express/express_vanilla, while a wood type "birch"
        // would give item/weapons/express/express_vanilla_birch.
        String modelPath = "oak".equals(woodType) ? VANILLA_MODEL_PATH : VANILLA_MODEL_PATH + "_" + woodType;
        // Looked up as a standalone model, so each wood variant must be loaded as a standalone
        // model for this lookup to find it.
        ModelResourceLocation worldModel = ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("wow_revolvers", modelPath));
        BakedModel bakedModel = minecraft.getModelManager().getModel(worldModel);

        // Use proper method for context (flat lighting for GUI items like inventory)
        if (displayContext == ItemDisplayContext.GUI) {
            Lighting.setupForFlatItems();
        } else {
            // Every other context reaching this point, such as third-person hands or a dropped
            // item, gets 3D item lighting.
            Lighting.setupFor3DItems();
        }

        // Only the third-person left-hand context counts as left-handed; all other contexts pass
        // false.
        boolean leftHand = displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        minecraft.getItemRenderer().render(stack, displayContext, leftHand, poseStack, bufferSource, packedLight,
                packedOverlay,
                bakedModel);
    }

    /**
     * GeckoLib renderer used only for the first-person pass.
     *
     * <p>
     * The arm bones are shown and textured with the local player's skin.
     */
    private static final class FirstPersonRenderer extends DynamicGeoItemRenderer<NitroDoubleItem> {
        /** Tracks which arm bone is currently being emitted. */
        private PlayerSkinArmUv.Arm activeArm = PlayerSkinArmUv.Arm.NONE;

        private FirstPersonRenderer() {
            // Owns its own NitroDoubleGeoModel, so setting first-person mode and the current stack
            // here affects only this renderer.
            super(new NitroDoubleGeoModel());
        }

        @Override
        public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
            // Tell the model to pick the first-person resources
            if (this.getGeoModel() instanceof WeaponGeoModel<?> model) {
                // Set on every call and never cleared, since this model instance is used only for
                // first-person drawing.
                model.setFirstPerson(true);
            }

            if (this.getGeoModel() instanceof NitroDoubleGeoModel model) {
                // Must come before super.renderByItem, because the texture lookup during rendering
                // reads this stack for the wood type.
                model.setCurrentStack(stack);
                for (String boneName : model.getFirstPersonOnlyBones()) {
                    // Un-hides larm and rarm every frame before drawing. A bone the animation
                    // processor does not have comes back null and is skipped.
                    var bone = this.getGeoModel().getAnimationProcessor().getBone(boneName);

                    if (bone != null) {
                        bone.setHidden(false);
                    }
                }
            }

            super.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
        }

        @Override
        public void renderRecursively(PoseStack poseStack, NitroDoubleItem animatable, GeoBone bone,
                RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                float partialTick, int packedLight, int packedOverlay, int colour) {
            // Saves the caller's arm so it can be put back once this bone's rendering returns.
            PlayerSkinArmUv.Arm previousArm = activeArm;
            // Taken from this bone's own name, so a bone not named rarm or larm sets NONE even
            // when nested inside an arm bone.
            activeArm = PlayerSkinArmUv.armForBone(bone.getName());

            try {
                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender,
                        partialTick,
                        packedLight, packedOverlay, colour);
            } finally {
                // Runs even if rendering throws, so a stale arm value cannot carry over to later
                // bones and remap weapon quads onto the skin.
                activeArm = previousArm;
            }
        }

        @Override
        protected ResourceLocation getTextureOverrideForBone(GeoBone bone,
                NitroDoubleItem animatable, float partialTick) {
            if (!PlayerSkinArmUv.isArmBone(bone.getName())) {
                // Null keeps the model's normal texture for every non-arm bone.
                return null;
            }

            Minecraft minecraft = Minecraft.getInstance();
            // With no local player there is no skin to use, so arm bones keep the weapon texture.
            if (minecraft.player == null) {
                return null;
            }

            return minecraft.getSkinManager().getInsecureSkin(minecraft.player.getGameProfile()).texture();
        }

        @Override
        public void createVerticesOfQuad(GeoQuad quad, Matrix4f poseState, Vector3f normal, VertexConsumer buffer,
                int packedLight, int packedOverlay, int colour) {
            if (activeArm == PlayerSkinArmUv.Arm.NONE) {
                // Quads outside arm bones keep GeckoLib's own texture coordinates on the weapon
                // texture.
                super.createVerticesOfQuad(quad, poseState, normal, buffer, packedLight, packedOverlay, colour);
                return;
            }

            // Replaces the quad's texture coordinates with the skin rectangle for its face
            // direction. For example, a RIGHT arm SOUTH face maps pixels 44,20 to 48,32, which is
            // u 0.6875 to 0.75 and v 0.3125 to 0.5 on a 64-pixel skin.
            PlayerSkinArmUv.writeQuad(quad, poseState, normal, buffer, packedLight, packedOverlay, colour, activeArm);
        }
    }
}
