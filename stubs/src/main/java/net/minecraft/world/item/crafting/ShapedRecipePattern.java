// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rows of key characters (' ' = empty); matches anywhere in a grid, mirrored or not, with the rest empty. */
public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final List<Ingredient> ingredients;

    /**
     * Minecraft trims blank outer rows and columns and rejects key symbols the rows never use;
     * this stub keeps the rows as given and ignores unused keys.
     */
    private ShapedRecipePattern(Map<Character, Ingredient> key, List<String> rows) {
        this.height = rows.size();
        this.width = rows.isEmpty() ? 0 : rows.get(0).length();
        List<Ingredient> cells = new ArrayList<>();
        for (String row : rows) {
            if (row.length() != width) throw new IllegalArgumentException("Rows of unequal length: " + rows);
            for (char c : row.toCharArray()) {
                Ingredient ingredient = c == ' ' ? Ingredient.EMPTY : key.get(c);
                if (ingredient == null) throw new IllegalArgumentException("No key entry for '" + c + "' in " + rows);
                cells.add(ingredient);
            }
        }
        this.ingredients = List.copyOf(cells);
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> rows) {
        return new ShapedRecipePattern(key, rows);
    }

    public boolean matches(CraftingInput input) {
        for (int dx = 0; dx + width <= input.width(); dx++) {
            for (int dy = 0; dy + height <= input.height(); dy++) {
                if (matchesAt(input, dx, dy, false) || matchesAt(input, dx, dy, true)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingInput input, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx;
                int py = y - dy;
                Ingredient ingredient = px >= 0 && py >= 0 && px < width && py < height
                        ? ingredients.get((mirrored ? width - 1 - px : px) + py * width) : Ingredient.EMPTY;
                if (!ingredient.test(input.getItem(x, y))) return false;
            }
        }
        return true;
    }
}
