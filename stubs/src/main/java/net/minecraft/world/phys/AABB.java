// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    /**
     * Takes 0, 1 or 2 for x, y, z; Minecraft's min takes a Direction.Axis.
     */
    public double min(int axis) {
        return axis == 0 ? minX : axis == 1 ? minY : minZ;
    }

    public double max(int axis) {
        return axis == 0 ? maxX : axis == 1 ? maxY : maxZ;
    }

    public double getYsize() {
        return maxY - minY;
    }

    public AABB inflate(double d) {
        return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** Stretches the box along the vector (only on the side it points to). */
    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z),
                maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
    }

    public boolean contains(Vec3 p) {
        return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ;
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** Where the segment from..to enters the box; empty when it misses or starts inside. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] hit = enter(from, to);
        return hit == null ? Optional.empty() : Optional.of(from.add(to.subtract(from).scale(hit[0])));
    }

    /** Nearest entry among boxes (relative to pos) as a block hit, or null. */
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] best = null;
        for (AABB box : boxes) {
            double[] hit = box.move(pos.getX(), pos.getY(), pos.getZ()).enter(from, to);
            if (hit != null && (best == null || hit[0] < best[0])) best = hit;
        }
        if (best == null) return null;
        Direction face = Direction.fromAxis((int) best[1], best[2] > 0);
        return new BlockHitResult(from.add(to.subtract(from).scale(best[0])), face, pos, false);
    }

    /** Slab test: {t of entry in [0,1], axis, side (+1 max face / -1 min face)} or null. */
    private double[] enter(Vec3 from, Vec3 to) {
        double tEnter = -Double.MAX_VALUE;
        double tExit = Double.MAX_VALUE;
        int axis = -1;
        double side = 0;
        for (int a = 0; a < 3; a++) {
            double o = from.get(a);
            double d = to.get(a) - o;
            if (Math.abs(d) < 1.0E-12) {
                if (o < min(a) || o > max(a)) return null;
                continue;
            }
            double t1 = (min(a) - o) / d;
            double t2 = (max(a) - o) / d;
            double near = Math.min(t1, t2);
            if (near > tEnter) {
                tEnter = near;
                axis = a;
                side = d > 0 ? -1 : 1;
            }
            tExit = Math.min(tExit, Math.max(t1, t2));
        }
        if (axis < 0 || tEnter < 0 || tEnter > 1 || tEnter > tExit) return null;
        return new double[] {tEnter, axis, side};
    }
}
