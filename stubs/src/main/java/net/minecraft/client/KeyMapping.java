// Stand-in for Minecraft, not the library itself.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private boolean down;
    private int clickCount;

    /** The host binds no real keys, so only the name is kept. */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
    }

    public boolean isDown() {
        return down;
    }

    /** True once per queued click, as each press is handled. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: the key goes down and one click is queued, unless an open screen takes the key itself. */
    public void press() {
        if (Minecraft.getInstance().screen != null) return;
        down = true;
        clickCount++;
    }

    /** Host: the key goes up; queued clicks stay until consumed. */
    public void release() {
        down = false;
    }

    public String getName() {
        return name;
    }
}
