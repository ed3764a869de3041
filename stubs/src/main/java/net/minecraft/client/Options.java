// Stand-in for Minecraft, not the library itself.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public boolean hideGui;
    /** Every key mapping the client knows: vanilla ones first, then those registered by mods. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse));
}
