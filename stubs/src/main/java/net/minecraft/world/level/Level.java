// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.ParticleRecord;
import standin.SoundRecord;

/**
 * The host's world: air everywhere except the solid blocks (full cubes) and still water the host placed,
 * plus entities. Sounds and particles are appended to {@link #sounds} / {@link #particles}; the host may point
 * several levels at one list.
 */
public abstract class Level {
    private static final double WATER_HEIGHT = 8.0 / 9.0;
    public final RandomSource random;
    private final boolean isClientSide;
    protected long gameTime;
    private final Set<BlockPos> solid = new HashSet<>();
    private final Set<BlockPos> water = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    public List<SoundRecord> sounds = new ArrayList<>();
    public List<ParticleRecord> particles = new ArrayList<>();

    protected Level(boolean isClientSide, RandomSource random) {
        this.isClientSide = isClientSide;
        this.random = random;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** Host: makes the block at pos a solid full cube. */
    public void setSolid(BlockPos pos) {
        water.remove(pos);
        solid.add(pos);
    }

    /** Host: makes the block at pos a still water source. */
    public void setWater(BlockPos pos) {
        solid.remove(pos);
        water.add(pos);
    }

    /** Host: makes the block at pos air again. */
    public void setAir(BlockPos pos) {
        solid.remove(pos);
        water.remove(pos);
    }

    /** True when no solid block stands above pos in its column. */
    public boolean canSeeSky(BlockPos pos) {
        for (BlockPos p : solid) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()) return false;
        }
        return true;
    }

    public FluidState getFluidState(BlockPos pos) {
        return (water.contains(pos) ? Fluids.WATER : Fluids.EMPTY).defaultFluidState();
    }

    /** Walks the blocks along the segment: solid cubes stop it, water too unless the context ignores fluids. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 d = to.subtract(from);
        boolean fluids = context.fluid() != ClipContext.Fluid.NONE;
        int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
        int[] step = new int[3];
        double[] tDelta = new double[3];
        double[] tMax = new double[3];
        for (int a = 0; a < 3; a++) {
            double da = d.get(a);
            step[a] = da > 0 ? 1 : da < 0 ? -1 : 0;
            tDelta[a] = step[a] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / da);
            tMax[a] = step[a] == 0 ? Double.MAX_VALUE
                    : (step[a] > 0 ? cell[a] + 1 - from.get(a) : from.get(a) - cell[a]) * tDelta[a];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            AABB shape = solid.contains(pos) ? new AABB(0, 0, 0, 1, 1, 1)
                    : fluids && water.contains(pos) ? new AABB(0, 0, 0, 1, water.contains(pos.above()) ? 1 : WATER_HEIGHT, 1)
                    : null;
            if (shape != null) {
                if (shape.move(pos.getX(), pos.getY(), pos.getZ()).contains(from)) {
                    return new BlockHitResult(from, nearest(d, true), pos, true);
                }
                BlockHitResult hit = AABB.clip(List.of(shape), from, to, pos);
                if (hit != null) return hit;
            }
            int a = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
            if (tMax[a] > 1.0) break;
            cell[a] += step[a];
            tMax[a] += tDelta[a];
        }
        return BlockHitResult.miss(to, nearest(d, false), BlockPos.containing(to));
    }

    private static Direction nearest(Vec3 d, boolean opposite) {
        int a = Math.abs(d.x) >= Math.abs(d.y) && Math.abs(d.x) >= Math.abs(d.z) ? 0 : Math.abs(d.y) >= Math.abs(d.z) ? 1 : 2;
        return Direction.fromAxis(a, (d.get(a) >= 0) != opposite);
    }

    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** Entities still in the level (players included). */
    public List<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    public List<? extends Player> players() {
        return getAllEntities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** Recorded with via "level". */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(gameTime, sound.getLocation().toString(), "level", x, y, z, volume, pitch));
    }

    /** Plays only on this machine's client; a server level has none, so nothing happens here. */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }
}
