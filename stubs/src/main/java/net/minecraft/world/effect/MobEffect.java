// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** The host keeps neither the category nor the colour: nothing reads them. */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** One applied tick; false asks for the effect's removal. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    /** Whether applyEffectTick runs this tick, from the remaining duration (or the entity's age for an infinite effect). */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    /** True for an effect that acts once, all at once (a potion applies its tick right away instead of adding it). */
    public boolean isInstant() {
        return false;
    }
}
