// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    /** One applied tick; false asks for the effect's removal. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    /** Whether applyEffectTick runs this tick, from the remaining duration (or the entity's age for an infinite effect). */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public boolean isInstantenous() {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(this));
    }

    /** The whole action of an instant effect (from a potion). */
    public void applyInstantenousEffect(LivingEntity entity, int amplifier) {
        applyEffectTick(entity, amplifier);
    }
}
