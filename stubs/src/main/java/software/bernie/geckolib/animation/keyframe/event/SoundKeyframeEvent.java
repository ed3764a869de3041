// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation.keyframe.event;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.keyframe.event.data.SoundKeyframeData;

public class SoundKeyframeEvent<T extends GeoAnimatable> {
    private final AnimationController<T> controller;
    private final SoundKeyframeData keyframeData;

    /**
     * Unlike GeckoLib's event, this one carries no animatable or animation tick.
     */
    public SoundKeyframeEvent(AnimationController<T> controller, SoundKeyframeData keyframeData) {
        this.controller = controller;
        this.keyframeData = keyframeData;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public SoundKeyframeData getKeyframeData() {
        return keyframeData;
    }
}
