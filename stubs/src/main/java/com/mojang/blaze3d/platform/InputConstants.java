// Stand-in for Minecraft, not the library itself.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_R = 82;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;

    private InputConstants() {
    }

    public enum Type { KEYSYM, MOUSE }
}
