// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.gui;

import java.util.List;
import net.minecraft.network.chat.Component;
import standin.GuiCall;

/** Draws nothing: records each fill and string as a standin.GuiCall tagged with the layer being drawn. */
public class GuiGraphics {
    private final int width;
    private final int height;
    private final List<GuiCall> calls;
    private String layer = "";

    public GuiGraphics(int width, int height, List<GuiCall> calls) {
        this.width = width;
        this.height = height;
        this.calls = calls;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(new GuiCall(layer, "fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, "", false));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        String s = text.getString();
        int w = font.width(text);
        calls.add(new GuiCall(layer, "text", x, y, x + w, y + font.lineHeight, color, s, dropShadow));
        return x + w + (dropShadow ? 1 : 0);
    }

    /** Host: the layer id following calls are tagged with. */
    public void setLayer(String layer) {
        this.layer = layer;
    }

    /** Host: a vanilla layer's marker (the host draws no vanilla HUD). */
    public void marker(String layerId) {
        calls.add(new GuiCall(layer, "vanilla", 0, 0, width, height, 0, layerId, false));
    }
}
