// Stand-in host: one recorded GuiGraphics call.
package standin;

/**
 * layer: id of the GUI layer that drew it; kind: "fill", "text" or "vanilla" (marker of a vanilla layer, text = its id).
 * fill: (x1, y1)-(x2, y2) and color; text: x1, y1 the position, x2 = x1 + width, y2 = y1 + line height, color, shadow.
 */
public record GuiCall(String layer, String kind, int x1, int y1, int x2, int y2, int color, String text, boolean shadow) {
}
