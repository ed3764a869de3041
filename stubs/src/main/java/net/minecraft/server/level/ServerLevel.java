// Stand-in for Minecraft, not the library itself.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import standin.ParticleRecord;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RandomSource random) {
        super(false, random);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** Sends particles to one player; recorded in {@link #particles}. */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y,
            double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Always returns true and ignores the spread, speed and long-distance flag; Minecraft
        // sends to the player only within range and returns false otherwise.
        particles.add(new ParticleRecord(String.valueOf(type), x, y, z, count));
        return true;
    }

    /**
     * Host: one server tick of this level: game time + 1, then every living entity
     * (players first) ticks and gets EntityTickEvent.Post (players also PlayerTickEvent.Post).
     */
    public void tick() {
        gameTime++;
        List<Entity> order = new ArrayList<>(players());
        getAllEntities().stream().filter(e -> !(e instanceof ServerPlayer)).forEach(order::add);
        for (Entity entity : order) {
            if (!entity.isAlive()) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        entities.removeIf(Entity::isRemoved);
    }
}
