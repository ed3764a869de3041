/*
 * Damage source for bleeding deaths. It reuses the magic damage type from the victim's own damage
 * sources, and its death message is one of four translatable bleeding messages that name the dying
 * entity.
 */
package dev.llama.wow.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class BleedingDamageSource extends DamageSource {

    public BleedingDamageSource(LivingEntity victim) {
        super(victim.damageSources().magic().typeHolder());
    }

    /**
     * Picks a random bleeding death message from the translation keys.
     */
    @Override
    public Component getLocalizedDeathMessage(LivingEntity livingEntity) {
        String[] keys = {
            "death.attack.wow.bleeding.1",
            "death.attack.wow.bleeding.2",
            "death.attack.wow.bleeding.3",
            "death.attack.wow.bleeding.4"
        };
        // The dying entity's own random source picks the index, nextInt(4) giving 0 to 3.
        String key = keys[livingEntity.getRandom().nextInt(keys.length)];
        return Component.translatable(key, livingEntity.getDisplayName());
    }
}
