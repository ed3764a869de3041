// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation.keyframe.event.data;

public class SoundKeyframeData {
    private final String sound;

    public SoundKeyframeData(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }
}
