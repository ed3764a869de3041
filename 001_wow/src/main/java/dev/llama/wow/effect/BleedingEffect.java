/*
 * A harmful mob effect that drains 1 health each time it applies, on an interval that shortens as
 * the amplifier rises. When the remaining health is at or below the drain on the server, it deals
 * a maximum-damage hit with a BleedingDamageSource instead, so the death carries a bleeding
 * message.
 */
package dev.llama.wow.effect;

import dev.llama.wow.FeatureToggleConfig;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedingEffect extends MobEffect {

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x9B1C1C);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        if (!FeatureToggleConfig.isBleedingEnabled()) {
            return false;
        }

        float drainAmount = 1.0f;
        float currentHealth = livingEntity.getHealth();

        if (currentHealth <= 0.0f) {
            return false;
        }

        if (!livingEntity.level().isClientSide() && currentHealth <= drainAmount && !livingEntity.isDeadOrDying()) {
            return livingEntity.hurt(new BleedingDamageSource(livingEntity), Float.MAX_VALUE);
        }

        // Client-side, or above 1 health, it drains directly, clamped at zero.
        float newHealth = Math.max(0.0f, currentHealth - drainAmount);
        livingEntity.setHealth(newHealth);
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Bleeding drains 1 HP every (60 - amplifier * 10) ticks, at least every 20 ticks
        int interval = Math.max(20, 60 - (amplifier * 10));
        // For example, amplifier 2 gives max(20, 40) = 40, so the effect applies when the duration
        // is a multiple of 40. Amplifier 4 or higher clamps to 20.
        return duration % interval == 0;
    }
}
