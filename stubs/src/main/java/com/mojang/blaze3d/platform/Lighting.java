// Stand-in for Minecraft, not the library itself.
package com.mojang.blaze3d.platform;

public final class Lighting {
    /** Host: the lighting setups in the order they were called. */
    public enum Setup { NONE, FLAT_ITEMS, ITEMS_3D }

    private static Setup last = Setup.NONE;

    private Lighting() {
    }

    public static void setupForFlatItems() {
        last = Setup.FLAT_ITEMS;
    }

    public static void setupFor3DItems() {
        last = Setup.ITEMS_3D;
    }

    /** Host: the last setup called. */
    public static Setup last() {
        return last;
    }
}
