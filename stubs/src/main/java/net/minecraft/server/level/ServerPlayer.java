// Stand-in for Minecraft, not the library itself.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        // Fixed start at (0, 64, 0); Minecraft uses the level's spawn.
        super(level, new BlockPos(0, 64, 0), 0.0F, profile);
        this.server = server;
    }

}
