// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/** Holds the bones (by name) of the model last baked through its GeoModel. */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        for (GeoBone bone : model.topLevelBones()) register(bone);
    }

    private void register(GeoBone bone) {
        bones.put(bone.getName(), bone);
        for (GeoBone child : bone.getChildBones()) register(child);
    }

    /** The bone of that name in the active model, or null (also before any model was baked). */
    public GeoBone getBone(String name) {
        return bones.get(name);
    }

}
