// Stand-in for Minecraft, not the library itself.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, PLAYERS
}
