package dev.llama.wow.revolvers.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The bleeding effect, registered as "wow_revolvers:bleeding".
 */
public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "wow_revolvers");

    /**
     * A Holder of MobEffect, so it goes straight into MobEffectInstance and hasEffect. isBound()
     * stays false until register(eventBus) has run and the registry event has fired.
     */
    public static final DeferredHolder<MobEffect, BleedingEffect> BLEEDING =
            MOB_EFFECTS.register("bleeding", BleedingEffect::new);

    /**
     * Call this once with the mod event bus, before registries are populated.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
