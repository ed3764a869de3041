// Stand-in for Minecraft, not the library itself.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound id; variable-range sounds reach 16 blocks (16 x volume above volume 1), fixed-range ones their range. */
public final class SoundEvent {
    private final ResourceLocation location;
    private final Float fixedRange;

    private SoundEvent(ResourceLocation location, Float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, null);
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, range);
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public float getRange(float volume) {
        return fixedRange != null ? fixedRange : volume > 1.0F ? 16.0F * volume : 16.0F;
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
