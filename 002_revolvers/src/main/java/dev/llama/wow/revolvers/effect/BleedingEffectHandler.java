/*
 * Keeps bleeding in force: each bleeding instance that is added, or found on a ticking entity in
 * any other form, is rebuilt as infinite and particle-free, and its removal is cancelled unless a
 * cure flag is set. Of the shown methods, only onItemUseFinish sets that flag, and it does so
 * around its own removeEffect call so that onEffectRemove lets that one removal through. Two
 * boolean entries in the entity's persistent data carry this state between the handlers. When the
 * feature toggle is off, the add, tick and remove handlers stop enforcing bleeding and strip it or
 * let it go.
 */
package dev.llama.wow.revolvers.effect;

import dev.llama.wow.revolvers.FeatureToggleConfig;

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

/**
 * Keeps bleeding on an entity until food or a healing or regeneration potion ends it. Any bleeding
 * instance is replaced by an infinite, particle-less copy, and removals not flagged as cures are
 * refused.
 */
@EventBusSubscriber(modid = "wow_revolvers", bus = EventBusSubscriber.Bus.GAME)
public final class BleedingEffectHandler {

    /**
     * Persistent-data flag marking the entity as bleeding; onItemUseFinish accepts it in place of
     * hasEffect when it decides whether a cure applies.
     */
    private static final String BLEEDING_ACTIVE_TAG = "wow_bleeding_active";
    /**
     * One-shot permission read by onEffectRemove; it is true only between the two puts in
     * onItemUseFinish, or until a permitted removal consumes it.
     */
    private static final String BLEEDING_ALLOW_CURE_TAG = "wow_bleeding_allow_cure";

    private BleedingEffectHandler() {
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        // Runs for every added effect, not only bleeding: with the feature off, bleeding is
        // removed at once and both flags are reset. The isBound check keeps the code from touching
        // an unbound holder.
        if (!FeatureToggleConfig.isBleedingEnabled()) {
            if (ModEffects.BLEEDING.isBound()) {
                event.getEntity().removeEffect(ModEffects.BLEEDING);
            }
            event.getEntity().getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, false);
            event.getEntity().getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();
        // Other effects, and events fired before the bleeding holder is bound, are ignored.
        if (effectInstance == null || !ModEffects.BLEEDING.isBound() || !effectInstance.is(ModEffects.BLEEDING)) {
            return;
        }

        event.getEntity().getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, true);
        // The event's own source entity is passed on, so the rebuilt instance keeps it.
        ensureInfiniteHiddenBleeding(event.getEntity(), effectInstance, event.getEffectSource());
    }

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) {
            return;
        }

        if (!FeatureToggleConfig.isBleedingEnabled()) {
            // The removeEffect below fires a Remove event, and onEffectRemove lets it through
            // because the toggle is off.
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

        // An instance that is already infinite with particles off is the rebuilt form; returning
        // here keeps the handler from adding it again on every tick.
        if (current.isInfiniteDuration() && !current.isVisible()) {
            return;
        }

        // A tick knows of no source entity, so null is passed.
        ensureInfiniteHiddenBleeding(entity, current, null);
    }

    @SubscribeEvent
    public static void onEffectRemove(MobEffectEvent.Remove event) {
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
        // A set cure flag means this removal came from onItemUseFinish: the flag is consumed and
        // the entity is marked as no longer bleeding.
        boolean allowCure = entity.getPersistentData().getBoolean(BLEEDING_ALLOW_CURE_TAG);
        if (allowCure) {
            entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
            entity.getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, false);
            return;
        }

        // Any unflagged removal is refused by canceling the event, unless the entity is dying.
        if (!entity.isDeadOrDying()) {
            event.setCanceled(true);
            // The active flag is set again so that later food or potion use still finds a target
            // to cure.
            entity.getPersistentData().putBoolean(BLEEDING_ACTIVE_TAG, true);
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!ModEffects.BLEEDING.isBound()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        // Either the flag or a present effect is enough; with neither, the item has nothing to
        // cure.
        if (!entity.getPersistentData().getBoolean(BLEEDING_ACTIVE_TAG) && !entity.hasEffect(ModEffects.BLEEDING)) {
            return;
        }

        ItemStack usedItem = event.getItem();
        // Food of any kind, or a potion with instant health or regeneration, counts as a cure;
        // other items leave bleeding in place.
        if (!isFood(usedItem) && !isHealingPotion(usedItem)) {
            return;
        }

        // The flag must be set before removeEffect, because onEffectRemove reads it during that
        // call. It is cleared after it, so a cure while the effect is absent leaves no flag behind.
        entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, true);
        entity.removeEffect(ModEffects.BLEEDING);
        entity.getPersistentData().putBoolean(BLEEDING_ALLOW_CURE_TAG, false);
    }

    /**
     * Rebuilds the effect with infinite duration and particles off, keeping amplifier,
     * ambient and icon. forceAddEffect skips the entity's usual can-be-affected check.
     */
    private static void ensureInfiniteHiddenBleeding(LivingEntity entity, MobEffectInstance source, Entity effectSource) {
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

    private static boolean isFood(ItemStack stack) {
        // Any item that carries a food component qualifies, whatever its nutrition.
        return stack.has(DataComponents.FOOD);
    }

    private static boolean isHealingPotion(ItemStack stack) {
        // Items without potion contents fall back to EMPTY and yield no effects; the loop returns
        // true at the first instant health or regeneration effect it finds.
        PotionContents potionContents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (MobEffectInstance potionEffect : potionContents.getAllEffects()) {
            if (potionEffect.is(MobEffects.HEAL) || potionEffect.is(MobEffects.REGENERATION)) {
                return true;
            }
        }
        return false;
    }
}
