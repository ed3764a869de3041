// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * Names the geometry, texture and animation files of an animatable. Geometry files are loaded from the classpath
 * ({@code assets/<namespace>/<path>}) once and shared by every model that names them (bone state included).
 * Animation files are never read (art is absent; see AnimationController).
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED = new ConcurrentHashMap<>();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel activeModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Loads (first time) the geometry file and makes its bones the ones the animation processor holds. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = BAKED.computeIfAbsent(location, l -> GeometryLoader.load(l, getClass().getClassLoader()));
        if (model != activeModel) {
            activeModel = model;
            processor.setActiveModel(model);
        }
        return model;
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.entityCutoutNoCull(texture);
    }

    /** One animation pass for the instance: every controller of its manager processes once. */
    public void handleAnimations(T animatable, long instanceId) {
        animatable.getAnimatableInstanceCache().getManagerForId(instanceId).process();
    }

}
