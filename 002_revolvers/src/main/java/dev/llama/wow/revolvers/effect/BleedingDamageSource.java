/*
 * Damage source for bleeding kills: it reuses the victim's magic damage type and changes only the
 * death message, which is picked at random from four translation keys.
 */
package dev.llama.wow.revolvers.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class BleedingDamageSource extends DamageSource {

    public BleedingDamageSource(LivingEntity victim) {
        super(victim.damageSources().magic().typeHolder());
    }

    @Override
    public Component getLocalizedDeathMessage(LivingEntity livingEntity) {
        String[] keys = new String[] {
                "death.attack.wow_revolvers.bleeding.1",
                "death.attack.wow_revolvers.bleeding.2",
                "death.attack.wow_revolvers.bleeding.3",
                "death.attack.wow_revolvers.bleeding.4"
        };
        // Uses the dying entity's own random, so the variant can differ from death to death; each
        // key gets the entity's display name as its only argument.
        String key = keys[livingEntity.getRandom().nextInt(keys.length)];
        return Component.translatable(key, livingEntity.getDisplayName());
    }
}
