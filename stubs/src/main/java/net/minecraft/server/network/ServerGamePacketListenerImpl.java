// Stand-in for Minecraft, not the library itself.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import standin.SoundRecord;

/** A server player's connection; a sound packet sent to it is recorded in the level's sounds (via "packet"). */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundSoundPacket p) {
            player.level().sounds.add(new SoundRecord(player.level().getGameTime(), p.sound().value().getLocation().toString(),
                    "packet", p.x(), p.y(), p.z(), p.volume(), p.pitch()));
        }
    }
}
