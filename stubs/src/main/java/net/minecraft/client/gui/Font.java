// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** A monospaced font: every character is CHAR_WIDTH px wide. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }
}
