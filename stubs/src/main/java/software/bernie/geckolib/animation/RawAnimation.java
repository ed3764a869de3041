// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of stages (animation name + how it plays). thenPlay/thenLoop add to this instance. */
public final class RawAnimation {
    public enum LoopType { PLAY_ONCE, LOOP }

    public record Stage(String animationName, LoopType loopType) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, LoopType.PLAY_ONCE));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, LoopType.LOOP));
        return this;
    }

    /** Host: the stage names in order. */
    public List<String> stageNames() {
        return stages.stream().map(Stage::animationName).toList();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && stages.equals(other.stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
