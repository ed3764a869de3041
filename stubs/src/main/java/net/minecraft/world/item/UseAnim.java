// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT
}
