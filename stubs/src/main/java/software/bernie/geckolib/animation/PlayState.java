// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}
