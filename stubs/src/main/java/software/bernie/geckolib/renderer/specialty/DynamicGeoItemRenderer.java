// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.renderer.specialty;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/** A GeoItemRenderer whose bones may draw with a texture of their own (getTextureOverrideForBone). */
public class DynamicGeoItemRenderer<T extends Item & GeoAnimatable> extends GeoItemRenderer<T> {
    public DynamicGeoItemRenderer(GeoModel<T> model) {
        super(model);
    }

    /** A texture for this bone's own cubes, or null to keep the model's texture. */
    protected ResourceLocation getTextureOverrideForBone(GeoBone bone, T animatable, float partialTick) {
        return null;
    }

    @Override
    protected VertexConsumer getBufferForBone(GeoBone bone, T animatable, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick) {
        ResourceLocation texture = getTextureOverrideForBone(bone, animatable, partialTick);
        return texture == null ? buffer : bufferSource.getBuffer(getGeoModel().getRenderType(animatable, texture));
    }
}
