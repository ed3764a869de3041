// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.multiplayer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import standin.SoundRecord;

/** The client's copy of the world: client side; game time follows the server's. Local sounds are recorded via "local". */
public class ClientLevel extends Level {
    public ClientLevel(RandomSource random) {
        super(true, random);
    }

    /** Host: the client learns the server's game time (as the time packet would tell it). */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        sounds.add(new SoundRecord(gameTime, sound.getLocation().toString(), "local", x, y, z, volume, pitch));
    }
}
