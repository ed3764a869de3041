// Stand-in for Minecraft, not the library itself.
package net.minecraft.world;

public enum InteractionResult {
    PASS
}
