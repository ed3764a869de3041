// Stand-in for Minecraft, not the library itself.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** A registry name plus a location in it. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation name) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), name);
    }
}
