// Stand-in for Minecraft, not the library itself.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound id; the host plays no audio, so a fixed range is not kept. */
public final class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location);
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location);
    }

    public ResourceLocation getLocation() {
        return location;
    }
}
