// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    /** The host draws no screens, so the title is not kept. */
    public Screen(Component title) {
    }
}
