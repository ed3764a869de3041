// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    /**
     * Minecraft also registers lava and the flowing fluids; not here.
     */
    public static final Fluid WATER = register("water");

    static {
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, WATER);
    }

    private Fluids() {
    }

    private static Fluid register(String name) {
        Fluid fluid = new Fluid();
        BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), fluid);
        return fluid;
    }
}
