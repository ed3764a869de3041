// Stand-in for Minecraft, not the library itself.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
