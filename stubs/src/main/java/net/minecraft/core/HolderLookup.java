// Stand-in for Minecraft, not the library itself.
package net.minecraft.core;

public interface HolderLookup {
    /** Registry access handed to recipe results; the stand-in's registries are global, so it carries nothing. */
    interface Provider {
    }
}
