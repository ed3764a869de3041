// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

/** The controllers of one animatable instance; building it calls the animatable's registerControllers. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(this));
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    /** Host: the controller with that name, or null. */
    public AnimationController<T> controller(String name) {
        return controllers.get(name);
    }

    /** Host: one animation pass (what a render does): every controller processes once. */
    public void process() {
        for (AnimationController<T> controller : controllers.values()) controller.process(new AnimationState<>(controller));
    }

    public static final class ControllerRegistrar {
        private final AnimatableManager<?> manager;

        ControllerRegistrar(AnimatableManager<?> manager) {
            this.manager = manager;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) {
                if (manager.controllers.putIfAbsent(controller.getName(), (AnimationController) controller) != null) {
                    throw new IllegalArgumentException("Duplicate animation controller: " + controller.getName());
                }
            }
            return this;
        }
    }
}
