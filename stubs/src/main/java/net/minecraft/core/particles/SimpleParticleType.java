// Stand-in for Minecraft, not the library itself.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public record SimpleParticleType(ResourceLocation id) implements ParticleOptions {
    @Override
    public String toString() {
        return id.toString();
    }
}
