/*
 * Game-bus listeners that keep bleeding on a living entity until it finishes eating food, or
 * finishes using an item whose potion contents include instant health or regeneration. Any
 * bleeding that is added, or found on a tick with a finite duration or visible particles, is
 * replaced by an infinite copy without particles. Removal is refused unless onItemUseFinish has
 * set a cure permit in the entity's persistent data just before its own removeEffect call. Two
 * persistent-data flags, active and allow-cure, carry this state between the listeners. With the
 * feature toggle off, the add and tick listeners remove bleeding and the flags are reset.
 */
package dev.llama.wow.effect;

import dev.llama.wow.FeatureToggleConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "wow", bus = EventBusSubscriber.Bus.GAME)
public final class BleedingEffectHandler {
    /**
     * Set while bleeding is known to be on the entity. onItemUseFinish accepts a cure when this
     * flag alone is set, even if the effect is absent.
     */
    private static final String BLEEDING_ACTIVE_TAG = "wow_bleeding_active";
    /**
     * One-shot permit read by onEffectRemove. onItemUseFinish sets it only around its removeEffect
     * call, and onEffectRemove clears it once it lets a removal through.
     */
    private static final String BLEEDING_ALLOW_CURE_TAG = "wow_bleeding_allow_cure";

    private BleedingEffectHandler() {}

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        // With the feature off, bleeding is stripped whenever any effect is added, not just
        // bleeding, and both flags are reset.
        if (!FeatureToggleConfig.isBleedingEnabled()) {
            if (ModEffects.BLEEDING.isBound()) {
                event.getEntity().removeEffect(ModEffects.BLEEDING);
            }
            event.getEntity().getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, false);
            event.getEntity().getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();
        if (effectInstance == null || !ModEffects.BLEEDING.isBound()) {
            return;
        }

        if (!effectInstance.is(ModEffects.BLEEDING)) {
            return;
        }

        event.getEntity().getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, true);
        // The added instance, whatever its duration, is replaced by the infinite hidden copy,
        // keeping the event's source entity.
        ensureInfiniteHiddenBleeding(event.getEntity(), effectInstance, event.getEffectSource());
    }

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) {
            return;
        }

        if (!FeatureToggleConfig.isBleedingEnabled()) {
            if (ModEffects.BLEEDING.isBound() && entity.hasEffect(ModEffects.BLEEDING)) {
                entity.getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, false);
                entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
                entity.removeEffect(ModEffects.BLEEDING);
            }
            return;
        }

        if (!ModEffects.BLEEDING.isBound()) {
            return;
        }

        MobEffectInstance current = entity.getEffect(ModEffects.BLEEDING);
        if (current == null) {
            return;
        }

        // Already the hidden infinite entry; nothing to replace.
        if (current.isInfiniteDuration() && !current.isVisible()) {
            return;
        }

        // Makes any bleeding entry that still has a finite duration or visible particles infinite
        // and hidden. No source entity is known here, so null is passed.
        ensureInfiniteHiddenBleeding(entity, current, null);
    }

    @SubscribeEvent
    public static void onEffectRemove(MobEffectEvent.Remove event) {
        // With the feature off, the flags are reset but the removal goes ahead without being
        // canceled.
        if (!FeatureToggleConfig.isBleedingEnabled()) {
            event.getEntity().getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, false);
            event.getEntity().getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
            return;
        }

        if (!ModEffects.BLEEDING.isBound()) {
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();
        if (effectInstance == null || !effectInstance.is(ModEffects.BLEEDING)) {
            return;
        }

        LivingEntity entity = event.getEntity();
        // Removal is allowed only after a qualifying item use. Any other removal, such as from
        // milk or commands, is refused by canceling the event.
        boolean allowCure = entity.getPersistentData().getBoolean(BLEEDING_ALLOW_CURE_TAG);
        if (allowCure) {
            entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
            entity.getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, false);
            return;
        }

        // A dying entity's bleeding may be removed without a permit, and the active flag stays as
        // it was.
        if (entity.isDeadOrDying()) {
            return;
        }

        // Canceling keeps the effect. The active flag is set again so that a later food or potion
        // use can still cure it.
        event.setCanceled(true);
        entity.getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, true);
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!ModEffects.BLEEDING.isBound()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        // Goes ahead if either the active flag or the effect itself shows bleeding. This listener
        // does not check the feature toggle.
        if (!entity.getPersistentData().getBoolean(BLEEDING_ACTIVE_TAG) && !entity.hasEffect(ModEffects.BLEEDING)) {
            return;
        }

        ItemStack usedItem = event.getItem();
        if (!isFood(usedItem) && !isHealingPotion(usedItem)) {
            return;
        }

        // The permit must be set before removeEffect, because onEffectRemove reads it during that
        // call. It is cleared after it, so a cure while the effect is absent leaves no permit behind.
        entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, true);
        entity.removeEffect(ModEffects.BLEEDING);
        entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
    }

    private static void ensureInfiniteHiddenBleeding(LivingEntity entity, MobEffectInstance source, Entity effectSource) {
        // The duration is infinite. Particles are always off, while amplifier, ambient and
        // icon come from the source instance.
        MobEffectInstance persistentBleeding = new MobEffectInstance(
                ModEffects.BLEEDING,
                MobEffectInstance.INFINITE_DURATION,
                source.getAmplifier(),
                source.isAmbient(),
                false,
                source.showIcon()
        );

        entity.forceAddEffect(persistentBleeding, effectSource);
    }

    /**
     * Any stack that carries the food component counts, whatever its nutrition.
     */
    private static boolean isFood(ItemStack stack) {
        return stack.has(DataComponents.FOOD);
    }

    private static boolean isHealingPotion(ItemStack stack) {
        // Stacks without potion contents default to EMPTY, which has no effects, so the loop never
        // runs and the result is false.
        PotionContents potionContents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (MobEffectInstance effectInstance : potionContents.getAllEffects()) {
            if (effectInstance.is(MobEffects.HEAL) || effectInstance.is(MobEffects.REGENERATION)) {
                return true;
            }
        }
        return false;
    }
}
