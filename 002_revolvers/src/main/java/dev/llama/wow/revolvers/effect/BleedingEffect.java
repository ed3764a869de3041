/*
 * Mob effect that takes one health point per active tick while the bleeding feature toggle is on.
 * When that drain would reach zero, it kills through BleedingDamageSource so the custom death
 * message is used.
 */
package dev.llama.wow.revolvers.effect;

import dev.llama.wow.revolvers.FeatureToggleConfig;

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

        float drainAmount = 1.0F;
        float currentHealth = livingEntity.getHealth();
        if (currentHealth <= 0.0F) {
            return false;
        }

        // On the server only, a drain that would leave zero health becomes a lethal hurt call, so
        // the death goes through a damage source rather than a bare setHealth.
        if (!livingEntity.level().isClientSide()
                && currentHealth <= drainAmount
                && !livingEntity.isDeadOrDying()) {
            return livingEntity.hurt(new BleedingDamageSource(livingEntity), Float.MAX_VALUE);
        }

        float newHealth = Math.max(0.0F, currentHealth - drainAmount);
        livingEntity.setHealth(newHealth);
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Higher amplifiers tick faster, with a floor of 20 ticks: amplifier 0 gives 60, amplifier
        // 2 gives 40, and amplifier 4 or above gives 20.
        int interval = Math.max(20, 60 - amplifier * 10);
        return duration % interval == 0;
    }
}
