// Stand-in for Minecraft, not the library itself.
package com.mojang.blaze3d.platform;

public final class Lighting {
    /** Host: the lighting setups in the order they were called. */
    public enum Setup { NONE, FLAT_ITEMS, ITEMS_3D }

    private static Setup last = Setup.NONE;
    private static int calls;

    private Lighting() {
    }

    public static void setupForFlatItems() {
        last = Setup.FLAT_ITEMS;
        calls++;
    }

    public static void setupFor3DItems() {
        last = Setup.ITEMS_3D;
        calls++;
    }

    /** Host: the last setup called. */
    public static Setup last() {
        return last;
    }

    /** Host: how many setups were called since the last reset. */
    public static int calls() {
        return calls;
    }

    public static void reset() {
        last = Setup.NONE;
        calls = 0;
    }
}
