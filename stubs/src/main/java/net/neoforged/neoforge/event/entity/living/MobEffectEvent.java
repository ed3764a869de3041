// Stand-in for NeoForge, not the library itself.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Posted after an effect was added by addEffect. */
    public static class Added extends MobEffectEvent {
        private final Entity source;

        public Added(LivingEntity entity, MobEffectInstance newEffectInstance, Entity source) {
            super(entity, newEffectInstance);
            this.source = source;
        }

        public Entity getEffectSource() {
            return source;
        }
    }

    /** Posted by removeEffect before the effect comes off; canceling keeps it. */
    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        public Remove(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity, effectInstance);
        }
    }
}
