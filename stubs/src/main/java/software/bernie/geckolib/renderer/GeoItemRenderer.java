// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws an item's geometry: bake the model's geometry file, run one animation pass for the stack's instance id,
 * then walk the bones (hidden bones and their children are skipped) and write every face of every cube as
 * 4 vertices. Positions are the bone's model-space vertices (blocks) through the pose stack, with no extra offset.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    private static final int WHITE = 0xFFFFFFFF;
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    /**
     * displayContext is ignored here, unlike GeckoLib's renderer, which draws the GUI context on a
     * separate path with its own lighting.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        T animatable = (T) stack.getItem();
        // GeckoLib passes the game's frame partial tick here instead.
        float partialTick = 0f; // the host has no frames between ticks: every render is at a tick boundary
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
        model.handleAnimations(animatable, GeoItem.getId(stack));
        RenderType renderType = model.getRenderType(animatable, model.getTextureResource(animatable));
        VertexConsumer buffer = bufferSource.getBuffer(renderType);
        // GeckoLib translates the pose by (0.5, 0.51, 0.5) here before drawing an item; this stub
        // does not.
        poseStack.pushPose();
        for (GeoBone bone : baked.topLevelBones()) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, false, partialTick,
                    packedLight, packedOverlay, WHITE);
        }
        poseStack.popPose();
    }

    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, int colour) {
        if (bone.isHidden()) return;
        poseStack.pushPose();
        // Only the rotation read from the geometry file is applied; GeckoLib also applies the
        // bone's animated position and scale.
        applyBoneRotation(poseStack, bone);
        // GeckoLib also runs its render layers for each bone; none run here.
        VertexConsumer boneBuffer = getBufferForBone(bone, animatable, renderType, bufferSource, buffer, partialTick);
        for (GeoCube cube : bone.getCubes()) {
            for (GeoQuad quad : cube.quads()) {
                Vector3f normal = poseStack.last().normal().transform(new Vector3f(quad.normal()));
                if (normal.lengthSquared() > 0) normal.normalize();
                createVerticesOfQuad(quad, poseStack.last().pose(), normal, boneBuffer, packedLight, packedOverlay, colour);
            }
        }
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, packedOverlay, colour);
        }
        poseStack.popPose();
    }

    /** The buffer this bone's own cubes go to; here always the model's. */
    protected VertexConsumer getBufferForBone(GeoBone bone, T animatable, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick) {
        return buffer;
    }

    public void createVerticesOfQuad(GeoQuad quad, Matrix4f poseState, Vector3f normal, VertexConsumer buffer,
            int packedLight, int packedOverlay, int colour) {
        for (GeoVertex vertex : quad.vertices()) {
            Vector3f p = vertex.position();
            Vector4f pos = poseState.transform(new Vector4f(p.x(), p.y(), p.z(), 1f));
            buffer.addVertex(pos.x(), pos.y(), pos.z(), colour, vertex.texU(), vertex.texV(), packedOverlay, packedLight,
                    normal.x(), normal.y(), normal.z());
        }
    }

    private static void applyBoneRotation(PoseStack poseStack, GeoBone bone) {
        Vector3f r = bone.getRotation();
        if (r.x == 0 && r.y == 0 && r.z == 0) return;
        Vector3f pivot = new Vector3f(bone.getPivot()).div(16f);
        poseStack.translate(pivot.x, pivot.y, pivot.z);
        poseStack.mulPose(new org.joml.Quaternionf().rotationZYX((float) Math.toRadians(r.z), (float) Math.toRadians(r.y),
                (float) Math.toRadians(r.x)));
        poseStack.translate(-pivot.x, -pivot.y, -pivot.z);
    }
}
