package dev.llama.wow.client.renderer.item;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.llama.wow.client.model.item.weapon.NitroDoubleGeoModel;
import dev.llama.wow.client.model.item.weapon.WeaponGeoModel;
import dev.llama.wow.item.NitroDoubleItem;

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

/**
 * Item renderer for the {@code NitroDoubleItem}. Per-context split between two render paths:
 *
 * <ul>
 *   <li><b>All non-first-person contexts</b> — renders the baked vanilla item model for the
 *       stack's wood type ({@code item/weapons/express/express_vanilla}, with a {@code _<wood>}
 *       suffix for non-oak wood).</li>
 *
 *   <li><b>First-person</b> — delegates to a {@link FirstPersonRenderer}, a GeckoLib
 *       {@code DynamicGeoItemRenderer} that shows the model's first-person-only bones and draws
 *       arm bones with the local player's skin.</li>
 * </ul>
 */
public final class NitroDoubleGeoItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Built once when the class is first loaded; the constructor reads the client's block-entity
     * dispatcher and entity models at that moment.
     */
    private static final NitroDoubleGeoItemRenderer INSTANCE = new NitroDoubleGeoItemRenderer();

    /** Base path of the item model; the per-wood variant is appended in {@link #renderByItem}. */
    private static final String VANILLA_MODEL_PATH = "item/weapons/express/express_vanilla";

    public static NitroDoubleGeoItemRenderer getInstance() {
        return INSTANCE;
    }

    /**
     * One first-person renderer is shared by every stack. It keeps per-render state (the model's
     * current stack, the active arm), so renders through it must not interleave.
     */
    private final FirstPersonRenderer firstPersonRenderer = new FirstPersonRenderer();

    private NitroDoubleGeoItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {

        // First-person contexts return here, so the lighting setup below never applies to them.
        if (displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            firstPersonRenderer.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        String woodType = NitroDoubleItem.getWoodType(stack);

        // Oak uses the base path with no suffix. Any other wood type is appended as is, e.g.
        // "birch" gives ".../express_vanilla_birch".
        String modelPath = "oak".equals(woodType)
                ? VANILLA_MODEL_PATH
                : VANILLA_MODEL_PATH + "_" + woodType;

        // A path with no baked model resolves to the model manager's missing model rather than
        // failing.
        ModelResourceLocation modelLocation = ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("wow", modelPath));

        BakedModel bakedModel = minecraft.getModelManager().getModel(modelLocation);

        // The GUI gets flat item lighting and every other context gets 3D item lighting. This sets
        // shared lighting state for the draw that follows.
        if (displayContext == ItemDisplayContext.GUI) {
            Lighting.setupForFlatItems();
        } else {
            Lighting.setupFor3DItems();
        }

        // Only the third-person left hand counts as left here, because first-person contexts never
        // reach this point.
        boolean leftHand = displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        // The baked model chosen above is passed in explicitly, so the stack's own model is not
        // used for this draw.
        minecraft.getItemRenderer().render(stack, displayContext, leftHand, poseStack, bufferSource, packedLight,
                packedOverlay, bakedModel);
    }

    /**
     * First-person-only render path. Modifications to {@link DynamicGeoItemRenderer}:
     * <ul>
     *   <li>Marks the geo model as first-person and un-hides its first-person-only bones before
     *       rendering.</li>
     *   <li>Arm bones ({@code rarm}/{@code larm}) are textured with the local player's skin and
     *       get their UVs from {@link PlayerSkinArmUv}.</li>
     * </ul>
     */
    private static final class FirstPersonRenderer extends DynamicGeoItemRenderer<NitroDoubleItem> {

        /** The arm side currently rendering, set by {@link #renderRecursively} per bone. */
        private PlayerSkinArmUv.Arm activeArm = PlayerSkinArmUv.Arm.NONE;

        private FirstPersonRenderer() {
            super(new NitroDoubleGeoModel());
        }

        @Override
        public void renderByItem(ItemStack stack, ItemDisplayContext displayContext,
                PoseStack poseStack, MultiBufferSource bufferSource,
                int packedLight, int packedOverlay) {

            // The first-person flag is set on every render and is never cleared in this renderer.
            if (this.getGeoModel() instanceof WeaponGeoModel<?> weaponModel) {
                weaponModel.setFirstPerson(true);
            }

            // Reveal the first-person-only bones for this render.
            if (this.getGeoModel() instanceof NitroDoubleGeoModel fpModel) {
                // The stack is handed to the model before rendering, so the shared model reads
                // this stack and not the last one drawn.
                fpModel.setCurrentStack(stack);
                // Bones the animation processor does not know are skipped. They are un-hidden on
                // every render and never hidden again here.
                for (String boneName : fpModel.getFirstPersonOnlyBones()) {
                    GeoBone bone = this.getGeoModel().getAnimationProcessor().getBone(boneName);
                    if (bone != null) {
                        bone.setHidden(false);
                    }
                }
            }

            super.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
        }

        @Override
        public void renderRecursively(PoseStack poseStack, NitroDoubleItem animatable,
                GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
                VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                int packedOverlay, int colour) {
            // Each nested call for a child bone sets its own arm, so a non-arm child of an arm
            // bone renders with default UVs. Restoring the arm in finally keeps an exception from
            // leaving a stale arm for the next render.
            PlayerSkinArmUv.Arm prev = activeArm;
            activeArm = PlayerSkinArmUv.armForBone(bone.getName());
            try {
                // activeArm is read per-quad in createVerticesOfQuad; restored afterwards.
                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer,
                        isReRender, partialTick, packedLight, packedOverlay, colour);
            } finally {
                activeArm = prev;
            }
        }

        @Override
        protected ResourceLocation getTextureOverrideForBone(GeoBone bone, NitroDoubleItem animatable,
                float partialTick) {
            // Arm bones draw from the local player's skin; UVs are remapped per face in
            // createVerticesOfQuad.
            if (!PlayerSkinArmUv.isArmBone(bone.getName())) return null;
            // Returning null keeps the model's own texture. With no local player, arm bones fall
            // back to that texture as well.
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return null;
            return mc.getSkinManager().getInsecureSkin(mc.player.getGameProfile()).texture();
        }

        @Override
        public void createVerticesOfQuad(GeoQuad quad, Matrix4f poseState,
                Vector3f normal, VertexConsumer buffer, int packedLight, int packedOverlay,
                int colour) {
            // Only quads inside rarm/larm reach the skin path. Every other quad keeps its model
            // UVs.
            if (activeArm == PlayerSkinArmUv.Arm.NONE) {
                // Non-arm geometry — default UVs are correct as-is.
                super.createVerticesOfQuad(quad, poseState, normal, buffer, packedLight, packedOverlay, colour);
                return;
            }
            // Arm geometry: UVs are taken from the matching face of the player's skin.
            PlayerSkinArmUv.writeQuad(quad, poseState, normal, buffer, packedLight, packedOverlay, colour, activeArm);
        }

    }

}
