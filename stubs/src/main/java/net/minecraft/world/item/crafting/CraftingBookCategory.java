// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.crafting;

import java.util.Locale;

public enum CraftingBookCategory {
    EQUIPMENT, MISC;

    public static CraftingBookCategory byName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
