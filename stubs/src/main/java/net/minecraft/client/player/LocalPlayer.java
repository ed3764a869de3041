// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** The client's own player: a copy the host keeps in step with the server player (see standin.Host#tickClient). */
public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.connection = connection;
    }
}
