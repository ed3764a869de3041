// Stand-in for Minecraft, not the library itself.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
