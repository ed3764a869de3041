// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/** Health, attributes, effects and two hands. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private Component lastDeathMessage;

    protected LivingEntity(Level level, float width, float height, float eyeHeight, double maxHealth, double movementSpeed) {
        super(level, width, height, eyeHeight);
        for (Holder<Attribute> a : List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED)) {
            attributes.put(a.value(), new AttributeInstance(a == Attributes.MAX_HEALTH ? maxHealth : movementSpeed));
        }
        health = (float) maxHealth;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /** Lowers health by the amount; at 0 the entity dies. Refused on the client and when already dead. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isDeadOrDying()) return false;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Keeps the death message; a non-player leaves the level (a dead player stays, as until respawn). */
    public void die(DamageSource source) {
        lastDeathMessage = source.getLocalizedDeathMessage(this);
        if (!(this instanceof Player)) discard();
    }

    /** Host: the death message of the last death, or null. */
    public Component getLastDeathMessage() {
        return lastDeathMessage;
    }

    /** Pushes the entity away from the direction (x, z) points to. */
    public void knockback(double strength, double x, double z) {
        if (strength <= 0) return;
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 m = getDeltaMovement();
        setDeltaMovement(new Vec3(m.x / 2 - push.x, Math.min(0.4, m.y / 2 + strength), m.z / 2 - push.z));
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return List.copyOf(activeEffects.values());
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /** Inserts the instance (replacing one of the same effect), then posts MobEffectEvent.Added. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        activeEffects.put(instance.getEffect().value(), instance);
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, instance, source));
        return true;
    }

    /** Inserts the instance without any check or event. */
    public void forceAddEffect(MobEffectInstance instance, Entity source) {
        activeEffects.put(instance.getEffect().value(), instance);
    }

    /** Posts MobEffectEvent.Remove while the instance is still present; only an uncanceled event removes it. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance present = activeEffects.get(effect.value());
        if (present == null) return false;
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, present)).isCanceled()) return false;
        return activeEffects.remove(effect.value()) != null;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffectInstance instance : getActiveEffects()) any |= removeEffect(instance.getEffect());
        return any;
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
    }

    /** Each effect: a tick that applyEffectTick refuses removes it (with the event); a timed one counts down and expires. */
    protected void tickEffects() {
        for (MobEffectInstance instance : getActiveEffects()) {
            if (activeEffects.get(instance.getEffect().value()) != instance) continue;
            if (!instance.tick(this)) {
                removeEffect(instance.getEffect());
            } else if (!instance.isInfiniteDuration() && instance.getDuration() <= 0) {
                activeEffects.remove(instance.getEffect().value(), instance);
            }
        }
    }

    /** Host: finishes using the stack (its item's finishUsingItem), then posts LivingEntityUseItemEvent.Finish. */
    public ItemStack completeUsingItem(ItemStack stack) {
        ItemStack used = stack.copy();
        ItemStack result = stack.finishUsingItem(level(), this);
        return NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, 0, result)).getResultStack();
    }
}
