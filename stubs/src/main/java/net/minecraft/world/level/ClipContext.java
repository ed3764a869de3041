// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Fluid fluid() {
        return fluid;
    }

    /** Which block shapes stop the ray; every solid block of the host is a full cube for all of them. */
    public enum Block {
        COLLIDER, OUTLINE
    }

    /** Which fluids stop the ray; the host's only fluid is still water. */
    public enum Fluid {
        NONE, ANY
    }
}
