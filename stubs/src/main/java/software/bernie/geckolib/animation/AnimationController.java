// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation;

// How this stand-in plays animations. Animation files are art and are absent, so every stage of every
// RawAnimation has zero length. A controller is processed once per render of its stack (AnimatableManager.process):
//  - no triggered animation: the state handler runs with an AnimationState; setAndContinue makes its animation
//    current; PlayState.STOP clears the current animation.
//  - after tryTriggerAnimation (from GeoItem.triggerAnim): isPlayingTriggeredAnimation() is true, the next process
//    makes the triggered animation current without calling the state handler; as it has zero length it ends there,
//    so the process after that clears the trigger and runs the state handler again (its animation resumes).
// Sound keyframes come from animation files, so the host emits them by hand with emitSoundKeyframe(sound).

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.animation.keyframe.event.data.SoundKeyframeData;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }

    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new LinkedHashMap<>();
    private SoundKeyframeHandler<T> soundKeyframeHandler;
    private boolean receivesTriggeredAnimations;
    private RawAnimation currentAnimation;
    private String triggeredName;
    private RawAnimation triggeredAnimation;
    private boolean triggeredPlayed;

    /** transitionTicks is ignored: stages have no length here. */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> handler) {
        this.soundKeyframeHandler = handler;
        return this;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public AnimationController<T> receiveTriggeredAnimations() {
        this.receivesTriggeredAnimations = true;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean receivesTriggeredAnimations() {
        return receivesTriggeredAnimations;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null;
    }

    /** Starts the triggerable animation registered under that name; false if there is none. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredName = animName;
        triggeredAnimation = animation;
        triggeredPlayed = false;
        return true;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    /** Host: name of the pending or playing triggered animation, or null. */
    public String getTriggeredAnimationName() {
        return triggeredName;
    }

    /** Host: names of the triggerable animations registered on this controller. */
    public Map<String, RawAnimation> getTriggerableAnimations() {
        return Collections.unmodifiableMap(triggerableAnimations);
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    /** One animation pass; see the comment at the top of this file. */
    public PlayState process(AnimationState<T> state) {
        if (triggeredAnimation != null && triggeredPlayed) {
            triggeredAnimation = null;
            triggeredName = null;
        }
        if (triggeredAnimation != null) {
            currentAnimation = triggeredAnimation;
            triggeredPlayed = true;
            return PlayState.CONTINUE;
        }
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP) currentAnimation = null;
        return result;
    }

    /** Host: stands in for a sound keyframe of the playing animation; false if no handler is set. */
    public boolean emitSoundKeyframe(String sound) {
        if (soundKeyframeHandler == null) return false;
        soundKeyframeHandler.handle(new SoundKeyframeEvent<>(this, new SoundKeyframeData(sound)));
        return true;
    }
}
