// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/** A render type is its kind plus the texture it samples; equal kind and texture give the same instance. */
public final class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final ResourceLocation texture;

    private RenderType(ResourceLocation texture) {
        this.texture = texture;
    }

    private static RenderType of(String kind, ResourceLocation texture) {
        return TYPES.computeIfAbsent(kind + "|" + texture, k -> new RenderType(texture));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** Host: the texture this render type samples. */
    public ResourceLocation texture() {
        return texture;
    }
}
