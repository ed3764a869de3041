// Stand-in for Minecraft, not the library itself.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType POOF = of("poof");
    public static final SimpleParticleType SMOKE = of("smoke");
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = of("campfire_cosy_smoke");
    public static final SimpleParticleType SPLASH = of("splash");
    public static final SimpleParticleType BUBBLE = of("bubble");
    public static final SimpleParticleType BUBBLE_POP = of("bubble_pop");

    private ParticleTypes() {
    }

    /**
     * Builds a type that is never registered, while Minecraft registers each one in the particle
     * type registry.
     */
    private static SimpleParticleType of(String name) {
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(name));
    }
}
