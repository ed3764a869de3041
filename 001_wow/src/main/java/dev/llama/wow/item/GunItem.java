/*
 * An abstract hitscan firearm item: tryFire and tryReload work on a magazine count kept in the
 * stack's custom data. Each shot traces a ray from the shooter's eye, damages the nearest entity
 * on it (living targets by hit zone), and sends layered sounds and particles to every player in
 * the level. Fire sounds are picked by whether the shooter's eye can see the sky. Listeners past
 * 18 blocks get a distant variant, queued in a static task list that the nested DelayedTaskRunner
 * drains each server tick. On the client, inventoryTick watches the selected gun's synced ammo and
 * turns each drop into view kick, shake and a field-of-view pulse; these effects and the aim state
 * live in the player's persistent data. Subclasses tune behaviour through protected hooks for
 * GeckoLib animation triggers, renderer, hip and aim poses, animation sound prefixes and burst-end
 * echo, and fireNpc gives mobs the same ballistics aimed at a target.
 */
package dev.llama.wow.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.llama.wow.FeatureToggleConfig;
import dev.llama.wow.effect.ModEffects;
import dev.llama.wow.item.profile.WeaponProfile;
import dev.llama.wow.item.profile.WeaponProfileCatalog;
import dev.llama.wow.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoItem so GeckoLib can drive its animations. Per-gun state lives either on the
 * ItemStack (ammo, pending fire) or in the holder's persistent data, so one Item instance serves
 * every copy of the gun.
 */
public abstract class GunItem extends Item implements GeoItem {
    private static final double MAX_RAYCAST_RANGE_BLOCKS = 1024.0D;
    private static final double GLOBAL_RANGE_MULTIPLIER = 1.75D;
    private static final double NITRO_DOUBLE_BASE_RANGE_BLOCKS = 90.0D;
    /**
     * Every gun shares this range: 90 * 1.75 = 157.5 blocks, which the clamp to 1..1024 leaves
     * unchanged. The constructor stores it as range for every instance.
     */
    private static final double UNIFIED_FIRE_RANGE_BLOCKS =
            Math.clamp(NITRO_DOUBLE_BASE_RANGE_BLOCKS * GLOBAL_RANGE_MULTIPLIER, 1.0D, MAX_RAYCAST_RANGE_BLOCKS);
    /**
     * Scales each gun's configured spread in the constructor, so a profile inaccuracy of 0.04
     * becomes 0.03.
     */
    private static final float GLOBAL_INACCURACY_MULTIPLIER = 0.75F;

    /**
     * Added to reloadTicks for the lockout after a reload, so 40 reload ticks lock the item for
     * 46.
     */
    private static final int RELOAD_BUFFER_TICKS = 6;

    /**
     * Bounds in ticks for the distance-based delay of distant fire sounds;
     * playDistanceAwareFireSound works through the numbers.
     */
    private static final int MIN_DISTANT_SOUND_DELAY_TICKS = 6;
    private static final int MAX_DISTANT_SOUND_DELAY_TICKS = 30;
    /**
     * Players farther than this from the shot receive no fire-sound packet at all.
     */
    private static final double DISTANT_OBSERVER_MAX_RADIUS_BLOCKS = 1024.0D;
    /**
     * Thresholds for isCaveLike: 6 blocks of open air straight up, and at least 3 of 8 horizontal
     * rays clear for 12 blocks.
     */
    private static final double CAVE_MIN_CEILING_CLEARANCE = 6.0D;
    private static final double CAVE_HORIZONTAL_CLEARANCE_DISTANCE = 12.0D;
    private static final int CAVE_MIN_CLEAR_HORIZONTAL_SAMPLES = 3;
    /**
     * Minimum volume sent to distant listeners; a lower configured volume is raised to 4.0 for
     * them only.
     */
    private static final float DISTANT_OBSERVER_VOLUME_BOOST = 4.0F;
    /**
     * Multiplies the base volume of each impact sound, e.g. 1.2 * 0.75 = 0.9.
     */
    private static final float IMPACT_AUDIBILITY_SCALE = 0.75F;
    /**
     * Lowest spread used when firing, so a gun configured with zero inaccuracy still scatters
     * slightly.
     */
    private static final float MODERATE_SPREAD_FLOOR = 0.008F;
    /**
     * The keys below sit in the holder's persistent data, except PENDING_FIRE_TICKS_TAG, which is
     * stored in the stack's custom data. Every gun shares the player keys, which is why switching
     * guns resets shake and FOV kick.
     */
    private static final String VIEW_SHAKE_TICKS_TAG = "wow_view_shake_ticks";
    private static final String PENDING_FIRE_TICKS_TAG = "wow_pending_fire_ticks";
    private static final String AUTO_ECHO_SEQUENCE_TAG = "wow_auto_echo_sequence";
    private static final String LAST_SELECTED_SLOT_TAG = "wow_last_selected_slot";
    private static final String LAST_SELECTED_ITEM_ID_TAG = "wow_last_selected_item_id";
    private static final String LAST_SELECTED_AMMO_TAG = "wow_last_selected_ammo";
    private static final String AIM_PROGRESS_TAG = "wow_aim_progress";
    private static final String AIM_PREV_PROGRESS_TAG = "wow_aim_prev_progress";
    private static final String AIM_SOUND_ITEM_TAG = "wow_aim_sound_item";
    private static final String AIM_SOUND_DIRECTION_TAG = "wow_aim_sound_direction";
    private static final String AIM_SOUND_DELAY_TAG = "wow_aim_sound_delay";
    private static final String AIM_SOUND_DIRECTION_UP = "up";
    private static final String AIM_SOUND_DIRECTION_DOWN = "down";
    /**
     * Ticks between an aim start or stop and its sound; tickAimSoundDelay counts it down.
     */
    private static final int AIM_SOUND_DELAY_TICKS = 2;
    private static final String FOV_KICK_TAG = "wow_fov_kick";
    private static final String FOV_KICK_PREV_TAG = "wow_fov_kick_prev";
    /**
     * Shake ticks are counted down by 3 per client tick, not 1, so a shake lasts only a few jolts.
     */
    private static final int VIEW_SHAKE_DECAY_PER_TICK = 3;
    /**
     * A shot raises the FOV kick to at least 0.012, and it falls by 0.002 per call to
     * tickClientFovKick, so it returns to zero after six calls.
     */
    private static final float FOV_KICK_PER_SHOT = 0.012F;
    private static final float FOV_KICK_DECAY_PER_TICK = 0.002F;
    /**
     * Outdoor near fire pitch varies by up to 3% either way; indoor shots keep the configured
     * pitch for both near and distant sounds.
     */
    private static final float OUTDOOR_FIRE_PITCH_VARIANCE = 0.03F;
    /**
     * Distant outdoor fire pitch varies by up to 9%, three times the near spread.
     */
    private static final float DISTANT_OUTDOOR_FIRE_PITCH_VARIANCE = 0.09F;
    /**
     * On 30% of shots the BULLET_IMPACT01 sound is also sent from the shooter's position,
     * alongside the fire sound.
     */
    private static final float EXTRA_BULLET_IMPACT01_ON_FIRE_CHANCE = 0.30F;
    private static final float FIRE_PITCH_VARIANCE = 0.03F;
    /**
     * Muzzle smoke starts 0.9 blocks ahead of the eye along the shot and appears on 45% of shots,
     * with 8 + 4 particles per player.
     */
    private static final double MUZZLE_SMOKE_FORWARD_OFFSET = 0.9D;
    private static final float MUZZLE_SMOKE_CHANCE = 0.45F;
    private static final int MUZZLE_SMOKE_CLOUD_PARTICLES = 8;
    private static final int MUZZLE_SMOKE_POOF_PARTICLES = 4;
    /**
     * Smoke velocity is 1.35 along the shot plus up to 0.035 of random jitter either way on each
     * axis.
     */
    private static final double MUZZLE_SMOKE_FORWARD_SPEED = 1.35D;
    private static final double MUZZLE_SMOKE_DIRECTION_JITTER = 0.07D;
    /**
     * Impact burst: 10 particles per player at a base speed of 0.55 with a slight upward bias.
     */
    private static final int IMPACT_BURST_PARTICLES = 10;
    private static final double IMPACT_BURST_SPEED = 0.55D;
    private static final double IMPACT_BURST_VERTICAL_BIAS = 0.08D;
    /**
     * The bubble trail runs up to 8 blocks in 0.35-block steps. Its start is searched up to 1.6
     * blocks past the water surface in 0.2-block steps.
     */
    private static final double WATER_BUBBLE_TRAIL_LENGTH_BLOCKS = 8.0D;
    private static final double WATER_BUBBLE_TRAIL_STEP_BLOCKS = 0.35D;
    private static final double WATER_ENTRY_DEPTH_SEARCH_BLOCKS = 1.6D;
    private static final double WATER_ENTRY_SEARCH_STEP_BLOCKS = 0.20D;

    /**
     * Distance that splits near and distant listeners for fire sounds. It is also the hearing
     * radius for echo and cave echo.
     */
    public static final double DISTANT_FIRE_THRESHOLD_BLOCKS = 18.0D;
    /**
     * Fractions of the target's bounding-box height: impacts at or above 78% count as head, at or
     * below 35% as legs, anything between as body.
     */
    private static final double HEAD_HIT_THRESHOLD = 0.78D;
    private static final double LEG_HIT_THRESHOLD = 0.35D;
    /**
     * Damage scales for non-head hits: a 10-damage gun deals 7 to the body and 4 to the legs,
     * while head hits deal Float.MAX_VALUE instead.
     */
    private static final float BODY_DAMAGE_MULTIPLIER = 0.70F;
    private static final float LEG_DAMAGE_MULTIPLIER = 0.40F;

    /**
     * The controller name must match between registerControllers and triggerAnim, and the trigger
     * name must be registered on that controller, or triggered clips do nothing.
     */
    private static final String DEFAULT_ANIMATION_CONTROLLER_NAME = "weapon_controller";
    private static final String DEFAULT_FIRE_ANIMATION_TRIGGER = "fire";
    /**
     * 72,000 ticks is one hour of game time, so holding use never runs out during normal play.
     */
    private static final int HOLD_USE_DURATION_TICKS = 72_000;
    /**
     * Shot cooldown padding: one tick on top of cooldownTicks, or two ticks after an animation
     * fire delay; getEffectiveShotCooldownTicks combines them.
     */
    private static final int BASE_SHOT_BUFFER_TICKS = 1;
    private static final int ANIMATION_SHOT_BUFFER_TICKS = 2;
    /**
     * Quiet gap that ends a burst: an echo plays only when the same shooter fires no further shot
     * within 8 ticks.
     */
    private static final int AUTO_ECHO_BURST_END_DELAY_TICKS = 8;
    /**
     * Delayed server work, held until the game time reaches each task's tick: MinecraftServer.tell
     * runs a TickTask as soon as the server has time, whatever its tick.
     */
    private static final List<TickTask> DELAYED_TASKS = new ArrayList<>();
    private static final RawAnimation DEFAULT_IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation DEFAULT_FIRE_ANIMATION = RawAnimation.begin().thenPlay("fire");
    /**
     * Fixed id, so updateMovementSpeedFromHeldGunWeight can remove and replace its one weight
     * modifier instead of stacking copies.
     */
    private static final ResourceLocation GUN_WEIGHT_SPEED_PENALTY_ID =
            ResourceLocation.fromNamespaceAndPath("wow", "gun_weight_speed_penalty");

    private final float damage;
    /**
     * Always UNIFIED_FIRE_RANGE_BLOCKS, whatever range value the profile or caller supplies.
     */
    private final double range;
    private final int cooldownTicks;
    /**
     * Already scaled by 0.75 and never negative.
     */
    private final float inaccuracy;
    private final int magazineSize;
    private final int reloadTicks;
    /**
     * Outdoor near sound. The indoor and distant variants below are chosen per shot by isIndoors
     * and by each listener's distance.
     */
    private final SoundEvent fireSound;
    private final SoundEvent fireSoundIndoor;
    private final SoundEvent fireSoundDistant;
    private final SoundEvent fireSoundIndoorDistant;
    private final float volume;
    private final float pitch;
    /**
     * May be null. Its parent folder name also becomes the prefix for animation keyframe sounds.
     */
    private final String viewModelId;
    private final float viewKickIntensity;
    private final float viewShakeIntensity;
    /**
     * Never negative; drives the movement slowdown while held.
     */
    private final float weight;
    /**
     * Catalog id from the profile. It is null for guns built with the parameter constructors,
     * which leaves those guns without an ammo item, so they cannot reload.
     */
    private final String weaponItemId;
    /**
     * Per-item GeckoLib cache, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Unpacks a catalog profile and resolves its four sound ids to SoundEvents once per item
     * instance. Only this constructor sets weaponItemId, which ammo lookup needs.
     */
    protected GunItem(WeaponProfile profile) {
        this(
                profile.weaponItemId(),
                profile.tuningSet().damage(),
                profile.tuningSet().range(),
                profile.tuningSet().cooldownTicks(),
                profile.tuningSet().inaccuracy(),
                profile.tuningSet().magazineSize(),
                profile.tuningSet().reloadTicks(),
                WeaponProfileCatalog.resolveSoundEvent(profile.audioSet().fireOutdoorId()),
                WeaponProfileCatalog.resolveSoundEvent(profile.audioSet().fireIndoorId()),
                WeaponProfileCatalog.resolveSoundEvent(profile.audioSet().fireDistantOutdoorId()),
                WeaponProfileCatalog.resolveSoundEvent(profile.audioSet().fireDistantIndoorId()),
                profile.tuningSet().volume(),
                profile.tuningSet().pitch(),
                profile.presentationSet().viewModelId(),
                profile.tuningSet().viewKickIntensity(),
                profile.tuningSet().viewShakeIntensity(),
                profile.tuningSet().weight()
        );
    }

    /**
     * Single-sound variant: the one fireSound serves the outdoor, indoor and both distant cases.
     */
    protected GunItem(
            float damage,
            double range,
            int cooldownTicks,
            float inaccuracy,
            int magazineSize,
            int reloadTicks,
            SoundEvent fireSound,
            float volume,
            float pitch,
            String viewModelId,
            float viewKickIntensity,
            float viewShakeIntensity,
            float weight
    ) {
        this(
                null,
                damage,
                range,
                cooldownTicks,
                inaccuracy,
                magazineSize,
                reloadTicks,
                fireSound,
                fireSound,
                fireSound,
                fireSound,
                volume,
                pitch,
                viewModelId,
                viewKickIntensity,
                viewShakeIntensity,
                weight
        );
    }

    /**
     * Four-sound variant without a catalog id, so guns made through it have no ammo item.
     */
    protected GunItem(
            float damage,
            double range,
            int cooldownTicks,
            float inaccuracy,
            int magazineSize,
            int reloadTicks,
            SoundEvent fireSoundOutdoor,
            SoundEvent fireSoundIndoor,
            SoundEvent fireSoundDistantOutdoor,
            SoundEvent fireSoundDistantIndoor,
            float volume,
            float pitch,
            String viewModelId,
            float viewKickIntensity,
            float viewShakeIntensity,
            float weight
    ) {
        this(
                null,
                damage,
                range,
                cooldownTicks,
                inaccuracy,
                magazineSize,
                reloadTicks,
                fireSoundOutdoor,
                fireSoundIndoor,
                fireSoundDistantOutdoor,
                fireSoundDistantIndoor,
                volume,
                pitch,
                viewModelId,
                viewKickIntensity,
                viewShakeIntensity,
                weight
        );
    }

    private GunItem(
            String weaponItemId,
            float damage,
            double range,
            int cooldownTicks,
            float inaccuracy,
            int magazineSize,
            int reloadTicks,
            SoundEvent fireSoundOutdoor,
            SoundEvent fireSoundIndoor,
            SoundEvent fireSoundDistantOutdoor,
            SoundEvent fireSoundDistantIndoor,
            float volume,
            float pitch,
            String viewModelId,
            float viewKickIntensity,
            float viewShakeIntensity,
            float weight
    ) {
        // Stacks are limited to one because ammo and pending-fire state are kept in each stack's
        // custom data.
        super(new Properties().stacksTo(1));
        this.weaponItemId = weaponItemId;
        this.damage = damage;
        this.range = UNIFIED_FIRE_RANGE_BLOCKS;
        this.cooldownTicks = cooldownTicks;
        // Negative values become 0 before the 0.75 scale is applied.
        this.inaccuracy = Math.max(0.0F, inaccuracy) * GLOBAL_INACCURACY_MULTIPLIER;
        this.magazineSize = magazineSize;
        this.reloadTicks = reloadTicks;
        this.fireSound = fireSoundOutdoor;
        this.fireSoundIndoor = fireSoundIndoor;
        this.fireSoundDistant = fireSoundDistantOutdoor;
        this.fireSoundIndoorDistant = fireSoundDistantIndoor;
        this.volume = volume;
        this.pitch = pitch;
        this.viewModelId = viewModelId;
        this.viewKickIntensity = Math.max(0.0F, viewKickIntensity);
        this.viewShakeIntensity = Math.max(0.0F, viewShakeIntensity);
        this.weight = Math.max(0.0F, weight);
        // Registers the item for server-to-client animation syncing, which
        // triggerAnimationIfConfigured relies on when it calls triggerAnim.
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Right-click passes through unchanged. Shots go through tryFire, and the client reads the
        // use key directly in isAimInputActive to aim.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /**
     * Returning true for the gun in the main hand suppresses the default swing handling. An
     * off-hand stack, or a non-player holder, gets the normal behaviour.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.getMainHandItem() != stack) {
                return super.onEntitySwing(stack, entity);
            }
            return true;
        }
        return super.onEntitySwing(stack, entity);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs on both sides for every gun anywhere in a player's inventory, not only the held
        // one.
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        if (!(entity instanceof Player player)) {
            return;
        }

        // The server side only counts down the pending-fire lock; all view effects are client
        // side.
        if (!level.isClientSide()) {
            tickPendingFire(stack, player, isSelected);
            return;
        }

        // Client effects run only for the stack that is both selected and in the main hand, so
        // spare guns in the hotbar stay idle.
        if (isSelected && player.getMainHandItem() == stack) {
            if (player instanceof LocalPlayer localPlayer) {
                updateAimProgress(localPlayer, stack);
            }
            triggerClientShotFeedbackFromAmmoSync(player, stack, slotId);
            applyViewShakeTick(player);
        }
    }

    /**
     * No vanilla use pose; the held pose comes from getArmPose in the client extension.
     */
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return HOLD_USE_DURATION_TICKS;
    }

    public int getMagazineSize() {
        return this.magazineSize;
    }

    public float getDamage() {
        return this.damage;
    }

    public double getRange() {
        return this.range;
    }

    public int getCooldownTicks() {
        return this.cooldownTicks;
    }

    public float getInaccuracy() {
        return this.inaccuracy;
    }

    /**
     * Empty when the gun was built without a view model id.
     */
    public Optional<String> getViewModelId() {
        return Optional.ofNullable(this.viewModelId);
    }

    public float getViewKickIntensity() {
        return this.viewKickIntensity;
    }

    public float getViewShakeIntensity() {
        return this.viewShakeIntensity;
    }

    public float getWeight() {
        return this.weight;
    }

    /**
     * Hip-fire offset, rotation in degrees and scale. These are used only when
     * suppressFirstPersonBobbing is true, and they are the starting point of the blend toward the
     * aim pose.
     */
    protected Vec3 getFirstPersonTranslate() {
        return new Vec3(0.25D, -0.6D, -1.0D);
    }

    protected Vec3 getFirstPersonRotationDegrees() {
        return Vec3.ZERO;
    }

    protected Vec3 getFirstPersonScale() {
        return new Vec3(1.0D, 1.0D, 1.0D);
    }

    /**
     * Empty for guns without a weaponItemId.
     */
    public Optional<Item> getAmmoItem() {
        return Optional.ofNullable(getAmmoItemForWeapon());
    }

    /**
     * Total matching items across every player inventory slot; 0 when the gun has no ammo item.
     */
    public int getReserveAmmoCount(Player player) {
        Item ammoItem = getAmmoItemForWeapon();
        if (ammoItem == null) {
            return 0;
        }
        return countAmmoInInventory(player, ammoItem);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // One extension object per item, whose renderer field caches the GeckoLib renderer after
        // the first request.
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            private BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // Built lazily on first use and reused afterwards.
                if (this.renderer == null) {
                    this.renderer = (BlockEntityWithoutLevelRenderer) GunItem.this.createGeoItemRenderer();
                }
                return this.renderer;
            }

            @Override
            public boolean applyForgeHandTransform(
                    PoseStack poseStack,
                    LocalPlayer player,
                    HumanoidArm arm,
                    ItemStack stack,
                    float partialTick,
                    float equipProcess,
                    float swingProcess
            ) {
                // Scaling to zero hides anything drawn for the left arm, and returning true skips
                // the default hand transform.
                if (arm == HumanoidArm.LEFT) {
                    poseStack.scale(0f, 0f, 0f);
                    return true;
                }
                // With bobbing suppressed, the pose blends hip and aim values by aim progress: at
                // 0.4 it is 60% hip and 40% aim. The order is translate, then rotate about X, Y
                // and Z, then scale.
                if (GunItem.this.suppressFirstPersonBobbing()) {
                    float aimProgress = GunItem.this.getFirstPersonAimProgress(player, partialTick);
                    Vec3 translate = lerpVec(GunItem.this.getFirstPersonTranslate(), GunItem.this.getAimFirstPersonTranslate(), aimProgress);
                    Vec3 rotate = lerpVec(GunItem.this.getFirstPersonRotationDegrees(), GunItem.this.getAimFirstPersonRotationDegrees(), aimProgress);
                    Vec3 scaleVec = lerpVec(GunItem.this.getFirstPersonScale(), GunItem.this.getAimFirstPersonScale(), aimProgress);
                    poseStack.translate(translate.x, translate.y, translate.z);
                    poseStack.mulPose(Axis.XP.rotationDegrees((float) rotate.x));
                    poseStack.mulPose(Axis.YP.rotationDegrees((float) rotate.y));
                    poseStack.mulPose(Axis.ZP.rotationDegrees((float) rotate.z));
                    poseStack.scale((float) scaleVec.x, (float) scaleVec.y, (float) scaleVec.z);
                    return true;
                }
                // false leaves the default hand transform in place.
                return false;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
                // Stacks of another item get no custom pose; null leaves the choice to the
                // default.
                if (stack.getItem() != GunItem.this) {
                    return null;
                }
                // Only the main hand holding this exact stack gets the two-handed crossbow hold.
                if (hand == InteractionHand.MAIN_HAND && entity.getMainHandItem() == stack) {
                    return HumanoidModel.ArmPose.CROSSBOW_HOLD;
                }
                return null;
            }

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Without GeckoLib rendering this returns null, so no custom renderer is used.
                return GunItem.this.useGeoItemRenderer() ? this.getGeoItemRenderer() : null;
            }
        });
    }

    /**
     * A subclass that turns this on must also return a BlockEntityWithoutLevelRenderer from
     * createGeoItemRenderer, because the result is cast to that type.
     */
    protected boolean useGeoItemRenderer() {
        return false;
    }

    protected Object createGeoItemRenderer() {
        return null;
    }

    /**
     * Follows the GeckoLib setting by default, so GeckoLib guns get the custom first-person pose.
     */
    protected boolean suppressFirstPersonBobbing() {
        return this.useGeoItemRenderer();
    }

    /**
     * When false, aim progress always reads 0 and holding use never counts as aiming.
     */
    protected boolean supportsAimDownSights() {
        return false;
    }

    protected Vec3 getAimFirstPersonTranslate() {
        return this.getFirstPersonTranslate();
    }

    protected Vec3 getAimFirstPersonRotationDegrees() {
        return this.getFirstPersonRotationDegrees();
    }

    protected Vec3 getAimFirstPersonScale() {
        return this.getFirstPersonScale();
    }

    /**
     * Ticks needed to go fully in or out of aim; 5 gives steps of 0.2 per tick.
     */
    protected int getAimTransitionTicks() {
        return 5;
    }

    /**
     * When true, playEcho holds the echo until a burst ends instead of echoing each shot. On a
     * non-server level the echo is then skipped.
     */
    protected boolean useBurstEndEcho() {
        return false;
    }

    protected enum WeaponAnimationState {
        IDLE,
        FIRING,
        RELOADING
    }

    /**
     * When false, registerControllers adds nothing, so triggered animations have no controller to
     * play on.
     */
    protected boolean hasAnimationStateMachine() {
        return true;
    }

    protected String getAnimationControllerName() {
        return DEFAULT_ANIMATION_CONTROLLER_NAME;
    }

    protected String getFireAnimationTriggerName() {
        return DEFAULT_FIRE_ANIMATION_TRIGGER;
    }

    /**
     * Chooses a trigger per shot from the ammo count before the shot. Only the name from the
     * no-argument overload is registered as triggerable by registerTriggerableAnimations.
     */
    protected String getFireAnimationTriggerName(ItemStack stack, int ammoBefore) {
        return this.getFireAnimationTriggerName();
    }

    /**
     * null means reloads trigger no animation.
     */
    protected String getReloadAnimationTriggerName() {
        return null;
    }

    /**
     * Length of the pending-fire lock set after a shot; 0 sets no lock.
     */
    protected int getFireAnimationDelayTicks() {
        return 0;
    }

    protected int getBaseShotBufferTicks() {
        return BASE_SHOT_BUFFER_TICKS;
    }

    protected int getAnimationShotBufferTicks() {
        return ANIMATION_SHOT_BUFFER_TICKS;
    }

    /**
     * Minimum reload lockout for animated reloads; the longer of this and reloadTicks + 6 wins.
     */
    protected int getReloadAnimationLockoutTicks() {
        return 0;
    }

    /**
     * Example: cooldownTicks 4 gives 4 + 1 = 5. With a fire delay of 6, the animation needs 6 + 2
     * = 8, and the larger value, 8, is used. The result is never below 1.
     */
    private int getEffectiveShotCooldownTicks() {
        int baseCooldown = Math.max(1, this.cooldownTicks + Math.max(0, this.getBaseShotBufferTicks()));
        int fireDelay = Math.max(0, this.getFireAnimationDelayTicks());
        if (fireDelay <= 0) {
            return baseCooldown;
        }
        int animationCooldown = fireDelay + Math.max(0, this.getAnimationShotBufferTicks());
        return Math.max(baseCooldown, animationCooldown);
    }

    private int getEffectiveReloadCooldownTicks() {
        // Example: reloadTicks 40 gives 46 unless the animation lockout is longer, and the result
        // is at least 1.
        return Math.max(1, Math.max(this.reloadTicks + RELOAD_BUFFER_TICKS, this.getReloadAnimationLockoutTicks()));
    }

    /**
     * RELOADING falls back to the idle loop; override to supply a reload clip.
     */
    protected RawAnimation getAnimationForState(WeaponAnimationState state) {
        return switch (state) {
            case IDLE -> DEFAULT_IDLE_ANIMATION;
            case FIRING -> DEFAULT_FIRE_ANIMATION;
            case RELOADING -> DEFAULT_IDLE_ANIMATION;
        };
    }

    protected PlayState handleWeaponAnimationState(AnimationState<GunItem> animationState) {
        AnimationController<GunItem> controller = animationState.getController();
        // A triggered clip such as fire is left to finish. Otherwise the idle loop plays, or the
        // controller stops when no idle animation is given.
        if (controller.isPlayingTriggeredAnimation()) {
            return PlayState.CONTINUE;
        }

        RawAnimation animation = this.getAnimationForState(WeaponAnimationState.IDLE);
        if (animation == null) {
            return PlayState.STOP;
        }
        return animationState.setAndContinue(animation);
    }

    /**
     * Registers only the fire trigger. A reload trigger name needs its own registration by a
     * subclass before it can play.
     */
    protected void registerTriggerableAnimations(AnimationController<GunItem> controller) {
        String fireTrigger = this.getFireAnimationTriggerName();
        RawAnimation fireAnimation = this.getAnimationForState(WeaponAnimationState.FIRING);
        if (fireTrigger != null && fireAnimation != null) {
            controller.triggerableAnim(fireTrigger, fireAnimation).receiveTriggeredAnimations();
        }
    }

    /**
     * Client only: plays a keyframe sound locally at the client player's position with volume and
     * pitch 1. It does nothing before a level and player exist.
     */
    protected void onAnimationSoundKeyframe(String soundKey, AnimationController<GunItem> controller) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            return;
        }

        SoundEvent soundEvent = this.resolveAnimationSoundEvent(soundKey);
        if (soundEvent == null) {
            return;
        }

        minecraft.level.playLocalSound(
                minecraft.player.getX(),
                minecraft.player.getY(),
                minecraft.player.getZ(),
                soundEvent,
                SoundSource.PLAYERS,
                1.0F,
                1.0F,
                false
        );
    }

    private SoundEvent resolveAnimationSoundEvent(String soundKey) {
        // Lookup order, first hit wins: a full namespaced id; wow:<key>; for keys starting
        // bolt_back or bolt_forward, wow:<prefix>_bolt_back or wow:<prefix>_bolt_forward; finally
        // wow:<prefix>_<key>. With prefix rifle, key Bolt_Back_2 resolves to wow:rifle_bolt_back
        // when wow:bolt_back_2 is not registered.
        String normalized = soundKey == null ? "" : soundKey.trim().toLowerCase();
        if (normalized.isEmpty()) {
            return null;
        }

        if (normalized.contains(":")) {
            // An unparsable id gives null and falls through to the mod namespace lookups.
            ResourceLocation id = ResourceLocation.tryParse(normalized);
            if (id != null) {
                SoundEvent direct = BuiltInRegistries.SOUND_EVENT.get(id);
                if (direct != null) {
                    return direct;
                }
            }
        }

        // The key is lowercased and trimmed first, so keyframe sound names match registry paths
        // regardless of case.
        SoundEvent directModSound = this.resolveSoundEventById(ResourceLocation.fromNamespaceAndPath("wow", normalized));
        if (directModSound != null) {
            return directModSound;
        }

        String animationSoundPrefix = this.getAnimationSoundPrefix();
        // Without a view model folder only the two direct lookups above can succeed.
        if (animationSoundPrefix == null) {
            return null;
        }

        if (normalized.startsWith("bolt_back")) {
            SoundEvent prefixedBoltBack = this.resolveSoundEventById(
                    ResourceLocation.fromNamespaceAndPath("wow", animationSoundPrefix + "_bolt_back"));
            if (prefixedBoltBack != null) {
                return prefixedBoltBack;
            }
        }

        if (normalized.startsWith("bolt_forward")) {
            SoundEvent prefixedBoltForward = this.resolveSoundEventById(
                    ResourceLocation.fromNamespaceAndPath("wow", animationSoundPrefix + "_bolt_forward"));
            if (prefixedBoltForward != null) {
                return prefixedBoltForward;
            }
        }

        return this.resolveSoundEventById(ResourceLocation.fromNamespaceAndPath("wow", animationSoundPrefix + "_" + normalized));
    }

    /**
     * Treats an unregistered id and the EMPTY sound alike as no sound.
     */
    private SoundEvent resolveSoundEventById(ResourceLocation id) {
        SoundEvent resolved = BuiltInRegistries.SOUND_EVENT.get(id);
        return resolved == null || resolved == SoundEvents.EMPTY ? null : resolved;
    }

    // The name of the view model's parent folder is used as the sound prefix.
    private String getAnimationSoundPrefix() {
        // Needs at least two slashes: guns/rifle/model gives rifle, while rifle/model or model
        // give null.
        if (this.viewModelId == null || this.viewModelId.isBlank()) {
            return null;
        }

        String normalizedPath = this.viewModelId.replace('\\', '/');
        int lastSlash = normalizedPath.lastIndexOf('/');
        if (lastSlash <= 0) {
            return null;
        }

        int parentSlash = normalizedPath.lastIndexOf('/', lastSlash - 1);
        // An empty folder name, as in guns//model, also gives null.
        if (parentSlash < 0 || parentSlash >= (lastSlash - 1)) {
            return null;
        }

        return normalizedPath.substring(parentSlash + 1, lastSlash);
    }

    private void handleSoundKeyframeEvent(SoundKeyframeEvent<GunItem> event) {
        String soundKey = event.getKeyframeData().getSound();
        // Keyframes without a sound key are skipped.
        if (soundKey == null || soundKey.isEmpty()) {
            return;
        }

        this.onAnimationSoundKeyframe(soundKey, event.getController());
    }

    protected final void triggerAnimationIfConfigured(
            Level level,
            Player player,
            ItemStack stack,
            String triggerName
    ) {
        // Server only, and a null trigger name means the gun has no such animation.
        if (triggerName == null || level.isClientSide()) {
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Gives the stack a stable GeckoLib id, so the trigger reaches clients rendering this very
        // stack.
        long animId = GeoItem.getOrAssignId(stack, serverLevel);
        this.triggerAnim(player, animId, this.getAnimationControllerName(), triggerName);
    }

    public int getAmmo(ItemStack stack) {
        // copyTag returns a copy, so changes to tag here would not reach the stack; writes go
        // through setAmmo.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A stack with no Ammo key is written to 0 on first read, so a fresh gun starts empty and
        // must be reloaded.
        if (!tag.contains("Ammo")) {
            this.setAmmo(stack, 0);
            return 0;
        }
        // Stored values outside 0..magazineSize are clamped on read.
        return Math.clamp(tag.getInt("Ammo"), 0, this.magazineSize);
    }

    public void setAmmo(ItemStack stack, int ammo) {
        // CustomData.update replaces the component on the stack, so the new count syncs with it;
        // values are clamped, e.g. -1 stores 0.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("Ammo", Math.clamp(ammo, 0, this.magazineSize)));
    }

    /**
     * Reloads the stack in the given hand. It refuses during a pending-fire lock, with a full
     * magazine, or without an ammo item, and returns true only when rounds were moved.
     */
    public boolean tryReload(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() != this) {
            return false;
        }
        if (this.getPendingFireTicks(stack) > 0) {
            return false;
        }

        int currentAmmo = this.getAmmo(stack);
        int missingRounds = this.magazineSize - currentAmmo;
        if (missingRounds <= 0) {
            return false;
        }

        Item ammoItem = getAmmoItemForWeapon();
        if (ammoItem == null) {
            return false;
        }

        int availableRounds = countAmmoInInventory(player, ammoItem);
        if (availableRounds <= 0) {
            // With no ammo carried, a cooldown of at most 10 ticks limits the fail click to once
            // per cooldown.
            if (!player.getCooldowns().isOnCooldown(this)) {
                player.getCooldowns().addCooldown(this, Math.min(10, this.reloadTicks));
                player.level().playSound(
                        null,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        SoundEvents.DISPENSER_FAIL,
                        SoundSource.PLAYERS,
                        0.7F,
                        1.2F
                );
            }
            return false;
        }

        // Loads only what fits and what is carried: a 30-round magazine holding 25, with 3 rounds
        // carried, loads 3 and empties the inventory of that ammo.
        int roundsToLoad = Math.min(missingRounds, availableRounds);
        consumeAmmoFromInventory(player, ammoItem, roundsToLoad);

        if (roundsToLoad <= 0) {
            return false;
        }

        Level level = player.level();
        // The reload animation is triggered before reload sets the reload cooldown.
        this.triggerAnimationIfConfigured(level, player, stack, this.getReloadAnimationTriggerName());


        this.reload(level, player, stack, roundsToLoad);
        return true;
    }

    private void reload(Level level, Player player, ItemStack stack, int roundsToLoad) {
        // Ammo is added at once; the reload time only locks the item afterwards through the
        // cooldown.
        this.setAmmo(stack, this.getAmmo(stack) + Math.max(0, roundsToLoad));
        // The cooldown belongs to the item, so every stack of this gun on the player is locked
        // together.
        player.getCooldowns().addCooldown(this, this.getEffectiveReloadCooldownTicks());
        level.playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.CROSSBOW_LOADING_END,
                SoundSource.PLAYERS,
                0.8F,
                1.1F
        );
    }

    /**
     * Counts across the whole inventory container, including hotbar and storage slots.
     */
    private int countAmmoInInventory(Player player, Item ammoItem) {
        int total = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack invStack = player.getInventory().getItem(slot);
            if (invStack.is(ammoItem)) {
                total += invStack.getCount();
            }
        }
        return total;
    }

    private void consumeAmmoFromInventory(Player player, Item ammoItem, int amount) {
        int remaining = Math.max(0, amount);
        // Takes from the lowest slot first: needing 12 with stacks of 8 and 10 empties the first
        // and leaves 6 in the second. The loop stops once the amount is met.
        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack invStack = player.getInventory().getItem(slot);
            if (!invStack.is(ammoItem)) {
                continue;
            }

            int take = Math.min(remaining, invStack.getCount());
            invStack.shrink(take);
            remaining -= take;
        }
    }

    private Item getAmmoItemForWeapon() {
        // Only guns built from a profile have a catalog id to look up.
        if (this.weaponItemId != null) {
            return WeaponProfileCatalog.resolveAmmoItemForWeapon(this.weaponItemId);
        }
        return null;
    }

    /**
     * A shot needs this item, no pending-fire lock, no item cooldown and at least one round.
     */
    private boolean canFire(Player player, ItemStack stack) {
        if (stack.getItem() != this) {
            return false;
        }
        if (this.getPendingFireTicks(stack) > 0) {
            return false;
        }
        if (player.getCooldowns().isOnCooldown(this)) {
            return false;
        }
        return this.getAmmo(stack) > 0;
    }


    /**
     * The null player sends the click to everyone nearby, shooter included.
     */
    protected final void playDryFire(Player player) {
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                ModSounds.EMPTY.get(),
                SoundSource.PLAYERS,
                0.7F,
                1.0F
        );
    }

    private void fireFromPlayer(Player player, ItemStack stack) {
        Level level = player.level();
        if (!this.canFire(player, stack)) {
            // An empty magazine off cooldown clicks dry and sets a cooldown of at most 10 ticks,
            // so a held trigger clicks once per cooldown rather than on every call.
            if (this.getAmmo(stack) <= 0 && !player.getCooldowns().isOnCooldown(this)) {
                player.getCooldowns().addCooldown(this, Math.min(10, this.reloadTicks));
                playDryFire(player);
            }
            return;
        }

        // The trigger name is chosen from the ammo before this shot is spent.
        this.triggerAnimationIfConfigured(level, player, stack, this.getFireAnimationTriggerName(stack, this.getAmmo(stack)));

        int fireDelayTicks = Math.max(0, this.getFireAnimationDelayTicks());


        // The cooldown, ammo decrement and shot all happen now. A fire delay only sets a
        // pending-fire lock afterwards, which holds off further shots and reloads.
        player.getCooldowns().addCooldown(this, this.getEffectiveShotCooldownTicks());
        this.setAmmo(stack, this.getAmmo(stack) - 1);
        this.completePlayerShot(player);

        if (fireDelayTicks > 0) {
            this.setPendingFireTicks(stack, fireDelayTicks);
        }

    }

    /**
     * Returns true only when a round was actually spent; dry fire and blocked shots return false.
     */
    public boolean tryFire(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() != this) {
            return false;
        }

        int ammoBefore = this.getAmmo(stack);
        fireFromPlayer(player, stack);
        return this.getAmmo(stack) < ammoBefore;
    }

    /**
     * Counts down the pending-fire lock on the server. Deselecting the gun or moving it out of the
     * main hand drops the lock at once; otherwise it falls by one per tick and the tag is removed
     * at zero.
     */
    private void tickPendingFire(ItemStack stack, Player player, boolean isSelected) {
        int pending = this.getPendingFireTicks(stack);
        if (pending <= 0) {
            return;
        }

        if (!isSelected || player.getMainHandItem() != stack) {
            this.clearPendingFire(stack);
            return;
        }

        pending--;
        if (pending > 0) {
            this.setPendingFireTicks(stack, pending);
            return;
        }

        this.clearPendingFire(stack);
    }

    private int getPendingFireTicks(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A missing tag reads as 0, meaning no lock.
        if (!tag.contains(PENDING_FIRE_TICKS_TAG)) {
            return 0;
        }
        return Math.max(0, tag.getInt(PENDING_FIRE_TICKS_TAG));
    }

    private void setPendingFireTicks(ItemStack stack, int ticks) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(PENDING_FIRE_TICKS_TAG, Math.max(0, ticks)));
    }

    private void clearPendingFire(ItemStack stack) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.remove(PENDING_FIRE_TICKS_TAG));
    }

    private void completePlayerShot(Player player) {
        // Awards the item-used stat before resolving the shot.
        player.awardStat(Stats.ITEM_USED.get(this));
        this.fire(player.level(), player);
    }

    // Client side: a drop in synced ammo on the same slot and item means a shot was fired.
    private void triggerClientShotFeedbackFromAmmoSync(Player player, ItemStack stack, int slotId) {
        String currentItemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        int currentAmmo = getAmmo(stack);

        int lastSlot = player.getPersistentData().getInt(LAST_SELECTED_SLOT_TAG);
        String lastItemId = player.getPersistentData().getString(LAST_SELECTED_ITEM_ID_TAG);
        // The first tick on a new slot or a different gun only records a baseline and clears shake
        // and FOV kick, so a switch never reads as a shot.
        if (slotId != lastSlot || !currentItemId.equals(lastItemId)) {
            player.getPersistentData().putInt(LAST_SELECTED_SLOT_TAG, slotId);
            player.getPersistentData().putString(LAST_SELECTED_ITEM_ID_TAG, currentItemId);
            player.getPersistentData().putInt(LAST_SELECTED_AMMO_TAG, currentAmmo);
            player.getPersistentData().putInt(VIEW_SHAKE_TICKS_TAG, 0);
            player.getPersistentData().putFloat(FOV_KICK_TAG, 0.0F);
            player.getPersistentData().putFloat(FOV_KICK_PREV_TAG, 0.0F);
            return;
        }

        int lastAmmo = player.getPersistentData().getInt(LAST_SELECTED_AMMO_TAG);
        // Any drop gives one round of feedback, even if several rounds vanished between ticks. A
        // rise from reloading gives none.
        if (currentAmmo < lastAmmo) {
            applyViewKick(player);
            startViewShake(player);
            this.startFovKick(player);
        }
        player.getPersistentData().putInt(LAST_SELECTED_AMMO_TAG, currentAmmo);
    }

    private void updateAimProgress(LocalPlayer player, ItemStack stack) {
        float current = Math.clamp(player.getPersistentData().getFloat(AIM_PROGRESS_TAG), 0.0F, 1.0F);
        // Saves last tick's progress first, so getFirstPersonAimProgress can interpolate between
        // the two values.
        player.getPersistentData().putFloat(AIM_PREV_PROGRESS_TAG, current);

        boolean aiming = this.supportsAimDownSights() && isAimInputActive();
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

        if (aiming) {
            String lastAimSoundItem = player.getPersistentData().getString(AIM_SOUND_ITEM_TAG);
            String direction = player.getPersistentData().getString(AIM_SOUND_DIRECTION_TAG);
            // Starting to aim, or aiming with a different gun than the last aim sound, queues the
            // aim-up sound; otherwise the running delay keeps counting.
            if (!itemId.equals(lastAimSoundItem) || AIM_SOUND_DIRECTION_DOWN.equals(direction)) {
                player.getPersistentData().putString(AIM_SOUND_ITEM_TAG, itemId);
                player.getPersistentData().putString(AIM_SOUND_DIRECTION_TAG, AIM_SOUND_DIRECTION_UP);
                player.getPersistentData().putInt(AIM_SOUND_DELAY_TAG, AIM_SOUND_DELAY_TICKS);
            } else {
                this.tickAimSoundDelay(player);
            }
        } else {
            String lastAimSoundItem = player.getPersistentData().getString(AIM_SOUND_ITEM_TAG);
            // On release, a stored aim-up state switches to a pending aim-down sound. Once that is
            // queued the delay counts down, and with no stored aim sound state nothing happens.
            if (!lastAimSoundItem.isEmpty() && !AIM_SOUND_DIRECTION_DOWN.equals(player.getPersistentData().getString(AIM_SOUND_DIRECTION_TAG))) {
                player.getPersistentData().putString(AIM_SOUND_DIRECTION_TAG, AIM_SOUND_DIRECTION_DOWN);
                player.getPersistentData().putInt(AIM_SOUND_DELAY_TAG, AIM_SOUND_DELAY_TICKS);
            } else if (!lastAimSoundItem.isEmpty()) {
                this.tickAimSoundDelay(player);
            }
        }

        float target = aiming ? 1.0F : 0.0F;
        // Moves by 1 / getAimTransitionTicks per tick toward 1 or 0: with 5 ticks, 0 goes to 0.2,
        // 0.4 and so on, reaching 1.0 after five ticks.
        float step = 1.0F / Math.max(1, this.getAimTransitionTicks());
        float next = moveTowards(current, target, step);
        player.getPersistentData().putFloat(AIM_PROGRESS_TAG, next);
    }

    private void tickAimSoundDelay(LocalPlayer player) {
        // The tick that sets the delay does not count it, so a delay of 2 plays the sound on the
        // second following tick.
        int remainingDelay = player.getPersistentData().getInt(AIM_SOUND_DELAY_TAG);
        if (remainingDelay <= 0) {
            return;
        }
        remainingDelay--;
        if (remainingDelay > 0) {
            player.getPersistentData().putInt(AIM_SOUND_DELAY_TAG, remainingDelay);
            return;
        }

        boolean aimingUp = AIM_SOUND_DIRECTION_UP.equals(player.getPersistentData().getString(AIM_SOUND_DIRECTION_TAG));
        player.level().playLocalSound(
                player.getX(),
                player.getY(),
                player.getZ(),
                aimingUp ? ModSounds.WEAPON_AIM_UP.get() : ModSounds.WEAPON_AIM_DOWN.get(),
                SoundSource.PLAYERS,
                0.20F,
                1.0F,
                false
        );
        player.getPersistentData().remove(AIM_SOUND_DELAY_TAG);
        // After aim-down the item and direction are cleared, ending the cycle. After aim-up they
        // stay, so holding aim does not repeat the sound.
        if (!aimingUp) {
            player.getPersistentData().remove(AIM_SOUND_ITEM_TAG);
            player.getPersistentData().remove(AIM_SOUND_DIRECTION_TAG);
        }
    }

    private boolean isAimInputActive() {
        Minecraft minecraft = Minecraft.getInstance();
        // Aiming means the use key is held while no screen is open.
        return minecraft != null
                && minecraft.player != null
                && minecraft.screen == null
                && minecraft.options.keyUse.isDown();
    }

    private float getFirstPersonAimProgress(LocalPlayer player, float partialTick) {
        // Always 0 for guns without aim-down-sights, so their pose never leaves the hip values.
        if (!this.supportsAimDownSights()) {
            return 0.0F;
        }

        float previous = Math.clamp(player.getPersistentData().getFloat(AIM_PREV_PROGRESS_TAG), 0.0F, 1.0F);
        float current = Math.clamp(player.getPersistentData().getFloat(AIM_PROGRESS_TAG), 0.0F, 1.0F);
        // Blends last and current tick's progress by partialTick, for smooth motion between ticks.
        return previous + (current - previous) * Math.clamp(partialTick, 0.0F, 1.0F);
    }

    /**
     * Steps toward the target without passing it: current 0.9, target 1.0 and step 0.2 give 1.0.
     */
    private static float moveTowards(float current, float target, float maxDelta) {
        if (current < target) {
            return Math.min(current + maxDelta, target);
        }
        if (current > target) {
            return Math.max(current - maxDelta, target);
        }
        return current;
    }

    private static Vec3 lerpVec(Vec3 from, Vec3 to, float alpha) {
        // Alpha is clamped, so the result never goes past either end.
        double t = Math.clamp(alpha, 0.0F, 1.0F);
        return new Vec3(
                from.x + (to.x - from.x) * t,
                from.y + (to.y - from.y) * t,
                from.z + (to.z - from.z) * t
        );
    }

    private void startFovKick(Player player) {
        float current = Math.clamp(player.getPersistentData().getFloat(FOV_KICK_TAG), 0.0F, 1.0F);
        // Raises the kick to at least 0.012 without adding to a larger kick. Setting the previous
        // value equal makes the jump show at once instead of being interpolated.
        float next = Math.max(current, FOV_KICK_PER_SHOT);
        player.getPersistentData().putFloat(FOV_KICK_PREV_TAG, next);
        player.getPersistentData().putFloat(FOV_KICK_TAG, next);
    }

    /**
     * Each call saves the current value as previous, then decays it by 0.002, so a kick of 0.012
     * reaches 0 after six calls.
     */
    public static void tickClientFovKick(LocalPlayer player) {
        float current = Math.clamp(player.getPersistentData().getFloat(FOV_KICK_TAG), 0.0F, 1.0F);
        player.getPersistentData().putFloat(FOV_KICK_PREV_TAG, current);
        if (current <= 0.0F) {
            return;
        }
        float next = Math.max(0.0F, current - FOV_KICK_DECAY_PER_TICK);
        player.getPersistentData().putFloat(FOV_KICK_TAG, next);
    }

    public static float getClientFovKick(LocalPlayer player, float partialTick) {
        float previous = Math.clamp(player.getPersistentData().getFloat(FOV_KICK_PREV_TAG), 0.0F, 1.0F);
        float current = Math.clamp(player.getPersistentData().getFloat(FOV_KICK_TAG), 0.0F, 1.0F);
        // Rising values are returned as they are; only falling values are interpolated by
        // partialTick.
        if (current >= previous) {
            return current;
        }
        return previous + (current - previous) * Math.clamp(partialTick, 0.0F, 1.0F);
    }

    private void applyViewKick(Player player) {
        if (this.viewKickIntensity <= 0.0F) {
            return;
        }

        // Pitches the view up by 1.8 to 2.5 times the intensity and turns it by up to 0.35 times
        // the intensity either way: intensity 2 lifts the view 3.6 to 5.0 degrees.
        float verticalKick = this.viewKickIntensity * (1.8F + player.level().random.nextFloat() * 0.7F);
        float horizontalKick = (player.level().random.nextFloat() - 0.5F) * this.viewKickIntensity * 0.7F;
        // Pitch is kept within -90..90 degrees.
        player.setXRot(Math.clamp(player.getXRot() - verticalKick, -90.0F, 90.0F));
        player.setYRot(player.getYRot() + horizontalKick);
    }

    private void startViewShake(Player player) {
        if (this.viewShakeIntensity <= 0.0F) {
            return;
        }

        // Intensity 1.0 gives round(2 + 3) = 5 shake ticks, and the minimum is 2.
        int shakeTicks = Math.max(2, Math.round(2.0F + this.viewShakeIntensity * 3.0F));
        player.getPersistentData().putInt(VIEW_SHAKE_TICKS_TAG, shakeTicks);
    }

    private void applyViewShakeTick(Player player) {
        int shakeTicks = player.getPersistentData().getInt(VIEW_SHAKE_TICKS_TAG);
        if (shakeTicks <= 0 || this.viewShakeIntensity <= 0.0F) {
            return;
        }

        // Strength fades with the remaining count: intensity 1.0 starts at 5 ticks (scale 5 / 5 =
        // 1.0), drops by 3 to 2 (scale 0.4), then to 0, so it jolts twice. The 0.35 floor keeps
        // the last jolt visible.
        float tickScale = Math.max(0.35F, shakeTicks / Math.max(1.0F, 2.0F + this.viewShakeIntensity * 3.0F));
        float pitchShake = (player.level().random.nextFloat() - 0.5F) * this.viewShakeIntensity * 0.9F * tickScale;
        float yawShake = (player.level().random.nextFloat() - 0.5F) * this.viewShakeIntensity * 1.2F * tickScale;

        player.setXRot(Math.clamp(player.getXRot() + pitchShake, -90.0F, 90.0F));
        player.setYRot(player.getYRot() + yawShake);
        player.getPersistentData().putInt(VIEW_SHAKE_TICKS_TAG, Math.max(0, shakeTicks - VIEW_SHAKE_DECAY_PER_TICK));
    }

    private void fire(Level level, Player player) {
        // Traces one player shot, applies damage, then plays sounds and spawns effects. Server
        // levels get per-listener packets; other levels use the plain playSound calls.
        Vec3 origin = player.getEyePosition();
        boolean indoors = isIndoors(level, origin);
        boolean caveLike = isCaveLike(level, origin, player, indoors);
        double appliedInaccuracy = Math.max(this.inaccuracy, MODERATE_SPREAD_FLOOR);
        // With spread 0.03, each axis of the unit view vector moves by up to 0.015 either way
        // before renormalizing.
        Vec3 direction = player.getViewVector(1.0F)
                .add(
                        (level.random.nextDouble() - 0.5D) * appliedInaccuracy,
                        (level.random.nextDouble() - 0.5D) * appliedInaccuracy,
                        (level.random.nextDouble() - 0.5D) * appliedInaccuracy
                ).normalize();

        Vec3 maxEnd = origin.add(direction.scale(this.range));
        // Blocks are traced first, by collision shape and ignoring fluids. The entity search then
        // runs only up to that block hit, so solid blocks stop bullets.
        BlockHitResult blockHit = level.clip(new ClipContext(
                origin,
                maxEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? maxEnd : blockHit.getLocation();
        EntityHitResult entityHit = findEntityHit(level, player, origin, end);

        boolean hitLivingEntity = false;
        if (entityHit != null) {
            Entity target = entityHit.getEntity();
            end = entityHit.getLocation();
            // Living targets take zoned damage with knockback 0.25 away from the shooter; other
            // entities take the flat damage.
            if (target instanceof LivingEntity livingTarget) {
                hitLivingEntity = true;
                applyLocationBasedDamage(
                        livingTarget,
                        end,
                        level.damageSources().playerAttack(player),
                        0.25D,
                        player.getX() - target.getX(),
                        player.getZ() - target.getZ()
                );
            } else {
                target.hurt(level.damageSources().playerAttack(player), this.damage);
            }
        }

        // The impact point is the entity contact, the block face, or nothing when the ray ran its
        // full range.
        boolean hasImpact = entityHit != null || blockHit.getType() != HitResult.Type.MISS;
        float firePitch = indoors
                ? this.pitch
                : this.pitch * randomPitchFactor(level, OUTDOOR_FIRE_PITCH_VARIANCE);
        float distantFirePitch = indoors ? firePitch : this.pitch * randomPitchFactor(level, DISTANT_OUTDOOR_FIRE_PITCH_VARIANCE);
        float prePitch = randomPitchFactor(level, FIRE_PITCH_VARIANCE);
        float echoPitch = randomPitchFactor(level, FIRE_PITCH_VARIANCE);
        SoundEvent fireEvent = indoors ? this.fireSoundIndoor : this.fireSound;
        SoundEvent fireDistantEvent = indoors ? this.fireSoundIndoorDistant : this.fireSoundDistant;
        SoundEvent echoEvent = indoors ? ModSounds.ECHO_INDOOR.get() : ModSounds.ECHO_OUTDOOR.get();
        // Rolled for every shot, but only the branches below play the sound.
        boolean playExtraImpact = shouldPlayExtraBulletImpact01(level);

        // The PRE sound plays for player shots only.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.PRE.get(), SoundSource.PLAYERS, 1.2F, prePitch);

        if (level instanceof ServerLevel serverLevel) {
            playDistanceAwareFireSound(
                    serverLevel,
                    player.position(),
                    SoundSource.PLAYERS,
                    fireEvent,
                    fireDistantEvent,
                    this.volume,
                    firePitch,
                    distantFirePitch,
                    DISTANT_FIRE_THRESHOLD_BLOCKS
            );
            if (playExtraImpact) {
                playDistanceAwareFireSound(
                        serverLevel,
                        player.position(),
                        SoundSource.PLAYERS,
                        ModSounds.BULLET_IMPACT01.get(),
                        ModSounds.BULLET_IMPACT01.get(),
                        0.85F,
                        firePitch,
                        firePitch,
                        DISTANT_FIRE_THRESHOLD_BLOCKS
                );
            }
            // The echo may be deferred to the end of a burst; see playEcho.
            this.playEcho(serverLevel, player, SoundSource.PLAYERS, echoEvent, echoPitch);
            // Cave echo reaches only listeners within 18 blocks.
            if (caveLike) {
                playNearOnlySound(serverLevel, player.position(), SoundSource.PLAYERS, ModSounds.CAVE_ECHO.get(), 1.0F, echoPitch, DISTANT_FIRE_THRESHOLD_BLOCKS);
            }
            if (shouldSpawnMuzzleSmoke(level)) {
                spawnMuzzleSmoke(serverLevel, origin, direction);
            }
        } else {
            // On a non-server level the sounds go through playSound instead, with no distance
            // split and no particles.
            level.playSound(null, player.getX(), player.getY(), player.getZ(), fireEvent, SoundSource.PLAYERS, this.volume, firePitch);
            if (playExtraImpact) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.BULLET_IMPACT01.get(), SoundSource.PLAYERS, 0.85F, firePitch);
            }
            // The echo is skipped here for burst-end guns.
            if (!this.useBurstEndEcho()) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), echoEvent, SoundSource.PLAYERS, 1.0F, echoPitch);
            }
            if (caveLike) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.CAVE_ECHO.get(), SoundSource.PLAYERS, 1.0F, echoPitch);
            }
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.BASS.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        if (hasImpact) {
            playImpactSounds(level, end, SoundSource.PLAYERS, hitLivingEntity);
        }
        // Water splash and bubble trail appear only when the shot hit something and the trace from
        // eye to impact crossed water first.
        if (hasImpact && level instanceof ServerLevel impactLevel) {
            findWaterSurfaceHit(level, player, origin, end).ifPresent(surface -> {
                spawnWaterSurfaceImpactEffects(impactLevel, surface, SoundSource.PLAYERS);
                spawnWaterBubbleTrailFromSurface(impactLevel, surface, direction);
            });
            spawnImpactEffects(impactLevel, end);
        }
    }

    /**
     * The same ballistics for a mob: it aims from its eye at the target's eye with the same
     * spread, deals mobAttack damage, and uses the caller's sound source and knockback. Unlike
     * player shots it plays no PRE sound and spawns water effects even when nothing was hit.
     */
    public void fireNpc(ServerLevel level, LivingEntity shooter, LivingEntity target, SoundSource soundSource, float knockbackStrength) {
        Vec3 origin = shooter.getEyePosition();
        Vec3 targetEye = target.getEyePosition();
        boolean indoors = isIndoors(level, origin);
        boolean caveLike = isCaveLike(level, origin, shooter, indoors);
        double appliedInaccuracy = Math.max(this.inaccuracy, MODERATE_SPREAD_FLOOR);
        Vec3 direction = targetEye.subtract(origin)
                .normalize()
                .add(
                        (level.random.nextDouble() - 0.5D) * appliedInaccuracy,
                        (level.random.nextDouble() - 0.5D) * appliedInaccuracy,
                        (level.random.nextDouble() - 0.5D) * appliedInaccuracy
                ).normalize();

        Vec3 maxEnd = origin.add(direction.scale(this.range));
        BlockHitResult blockHit = level.clip(new ClipContext(
                origin,
                maxEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                shooter
        ));

        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? maxEnd : blockHit.getLocation();
        EntityHitResult entityHit = findEntityHit(level, shooter, origin, end);

        float firePitch = indoors
                ? this.pitch
                : this.pitch * randomPitchFactor(level, OUTDOOR_FIRE_PITCH_VARIANCE);
        float distantFirePitch = indoors ? firePitch : this.pitch * randomPitchFactor(level, DISTANT_OUTDOOR_FIRE_PITCH_VARIANCE);
        float echoPitch = randomPitchFactor(level, FIRE_PITCH_VARIANCE);
        SoundEvent fireEvent = indoors ? this.fireSoundIndoor : this.fireSound;
        SoundEvent fireDistantEvent = indoors ? this.fireSoundIndoorDistant : this.fireSoundDistant;
        SoundEvent echoEvent = indoors ? ModSounds.ECHO_INDOOR.get() : ModSounds.ECHO_OUTDOOR.get();
        boolean playExtraImpact = shouldPlayExtraBulletImpact01(level);

        playDistanceAwareFireSound(
                level,
                shooter.position(),
                soundSource,
                fireEvent,
                fireDistantEvent,
                this.volume,
                firePitch,
                distantFirePitch,
                DISTANT_FIRE_THRESHOLD_BLOCKS
        );
        if (playExtraImpact) {
            playDistanceAwareFireSound(
                    level,
                    shooter.position(),
                    soundSource,
                    ModSounds.BULLET_IMPACT01.get(),
                    ModSounds.BULLET_IMPACT01.get(),
                    0.85F,
                    firePitch,
                    firePitch,
                    DISTANT_FIRE_THRESHOLD_BLOCKS
            );
        }
        this.playEcho(level, shooter, soundSource, echoEvent, echoPitch);
        if (caveLike) {
            playNearOnlySound(level, shooter.position(), soundSource, ModSounds.CAVE_ECHO.get(), 1.0F, echoPitch, DISTANT_FIRE_THRESHOLD_BLOCKS);
        }
        level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), ModSounds.BASS.get(), soundSource, 1.0F, 1.0F);
        if (shouldSpawnMuzzleSmoke(level)) {
            spawnMuzzleSmoke(level, origin, direction);
        }
        findWaterSurfaceHit(level, shooter, origin, end).ifPresent(surface -> {
            spawnWaterSurfaceImpactEffects(level, surface, soundSource);
            spawnWaterBubbleTrailFromSurface(level, surface, direction);
        });

        // An entity hit takes priority and ends the shot, with impact effects at the entity
        // contact point.
        if (entityHit != null) {
            Entity hitEntity = entityHit.getEntity();
            Vec3 impact = entityHit.getLocation();
            boolean hitLivingEntity = false;
            if (hitEntity instanceof LivingEntity livingTarget) {
                hitLivingEntity = true;
                applyLocationBasedDamage(
                        livingTarget,
                        impact,
                        level.damageSources().mobAttack(shooter),
                        knockbackStrength,
                        shooter.getX() - hitEntity.getX(),
                        shooter.getZ() - hitEntity.getZ()
                );
            } else {
                hitEntity.hurt(level.damageSources().mobAttack(shooter), this.damage);
            }

            playImpactSounds(level, impact, soundSource, hitLivingEntity);
            spawnImpactEffects(level, impact);
            return;
        }

        // Otherwise a block hit gets the non-living impact set at the block face.
        if (blockHit.getType() != HitResult.Type.MISS) {
            playImpactSounds(level, end, soundSource, false);
            spawnImpactEffects(level, end);
        }
    }

    private static void playImpactSounds(Level level, Vec3 position, SoundSource soundSource, boolean hitLivingEntity) {
        if (hitLivingEntity) {
            // Living hits play an impact and debris at 0.8625 and 0.525 volume. Other hits play
            // impact, ricochet and debris at 0.9, 0.9 and 0.75.
            level.playSound(null, position.x, position.y, position.z, ModSounds.BULLET_IMPACT_LIVING.get(), soundSource, (1.15F * IMPACT_AUDIBILITY_SCALE), 1.0F);
            level.playSound(null, position.x, position.y, position.z, ModSounds.BULLET_DEBRIS.get(), soundSource, (0.70F * IMPACT_AUDIBILITY_SCALE), 0.95F);
            return;
        }

        level.playSound(null, position.x, position.y, position.z, ModSounds.BULLET_IMPACT.get(), soundSource, (1.2F * IMPACT_AUDIBILITY_SCALE), 1.5F);
        level.playSound(null, position.x, position.y, position.z, ModSounds.RICOCHET.get(), soundSource, (1.2F * IMPACT_AUDIBILITY_SCALE), 1.5F);
        level.playSound(null, position.x, position.y, position.z, ModSounds.BULLET_DEBRIS.get(), soundSource, (1.0F * IMPACT_AUDIBILITY_SCALE), 1.0F);
    }

    // With burst-end echo, each shot bumps a sequence number and only the last shot of a burst plays the echo.
    private void playEcho(ServerLevel level, Entity shooter, SoundSource source, SoundEvent echoEvent, float echoPitch) {
        // Without burst-end echo every shot echoes at once to listeners within 18 blocks.
        if (!this.useBurstEndEcho()) {
            playNearOnlySound(level, shooter.position(), source, echoEvent, 1.0F, echoPitch, DISTANT_FIRE_THRESHOLD_BLOCKS);
            return;
        }

        // The sequence is kept on the shooter, so bursts from different shooters do not cancel
        // each other. Shots at ticks 100, 103 and 106 queue checks for 108, 111 and 114; only the
        // last still matches, so one echo plays at tick 114 from the shooter's position at that
        // time.
        int sequence = shooter.getPersistentData().getInt(AUTO_ECHO_SEQUENCE_TAG) + 1;
        shooter.getPersistentData().putInt(AUTO_ECHO_SEQUENCE_TAG, sequence);
        int runAtTick = (int) (level.getGameTime() + AUTO_ECHO_BURST_END_DELAY_TICKS);
        DELAYED_TASKS.add(new TickTask(runAtTick, () -> {
            // A shooter that died before the burst ended gets no echo.
            if (!shooter.isAlive()) {
                return;
            }
            if (shooter.getPersistentData().getInt(AUTO_ECHO_SEQUENCE_TAG) != sequence) {
                return;
            }
            playNearOnlySound(level, shooter.position(), source, echoEvent, 1.0F, echoPitch, DISTANT_FIRE_THRESHOLD_BLOCKS);
        }));
    }

    private static void applyBleeding(LivingEntity target) {
        // Bleeding is applied only while the feature toggle is on and the effect is registered.
        if (!FeatureToggleConfig.isBleedingEnabled()) {
            return;
        }
        if (!ModEffects.BLEEDING.isBound()) {
            return;
        }
        // An infinite effect. The three false flags make it non-ambient and hide
        // both particles and icon.
        target.addEffect(new MobEffectInstance(ModEffects.BLEEDING, MobEffectInstance.INFINITE_DURATION, 0, false, false, false));
    }

    private void applyLocationBasedDamage(
            LivingEntity target,
            Vec3 impactPoint,
            DamageSource damageSource,
            double knockbackStrength,
            double knockbackX,
            double knockbackZ
    ) {
        // Head hits deal Float.MAX_VALUE and skip knockback and bleeding. Body and leg hits deal
        // scaled damage, then knock back and apply bleeding.
        HitZone hitZone = classifyHitZone(target, impactPoint);
        DamageSource locationDamageSource = createLocationDamageSource(damageSource, hitZone);

        if (hitZone == HitZone.HEAD) {
            target.hurt(locationDamageSource, Float.MAX_VALUE);
            return;
        }

        float scaledDamage = hitZone == HitZone.BODY
                ? this.damage * BODY_DAMAGE_MULTIPLIER
                : this.damage * LEG_DAMAGE_MULTIPLIER;
        target.hurt(locationDamageSource, scaledDamage);
        // Knockback follows the damage and pushes the target away from the shooter's horizontal
        // position.
        target.knockback(knockbackStrength, knockbackX, knockbackZ);
        applyBleeding(target);
    }

    private static HitZone classifyHitZone(LivingEntity target, Vec3 impactPoint) {
        AABB bounds = target.getBoundingBox();
        double height = Math.max(0.001D, bounds.getYsize());
        // Example: a 1.8-block-tall target hit 1.5 blocks above its feet gives 0.83, a head hit;
        // hit at 0.6 it gives 0.33, a leg hit. The height floor of 0.001 avoids dividing by zero
        // for flat boxes.
        double relativeHeight = Math.clamp((impactPoint.y - bounds.minY) / height, 0.0D, 1.0D);

        if (relativeHeight >= HEAD_HIT_THRESHOLD) {
            return HitZone.HEAD;
        }
        if (relativeHeight <= LEG_HIT_THRESHOLD) {
            return HitZone.LEGS;
        }
        return HitZone.BODY;
    }

    private static DamageSource createLocationDamageSource(DamageSource baseDamageSource, HitZone hitZone) {
        // Each zone gets its own death message key, wrapped around the original attack source.
        return switch (hitZone) {
            case HEAD -> new LocationShotDamageSource(baseDamageSource, "death.attack.wow.headshot");
            case BODY -> new LocationShotDamageSource(baseDamageSource, "death.attack.wow.bodyshot");
            case LEGS -> new LocationShotDamageSource(baseDamageSource, "death.attack.wow.legshot");
        };
    }

    private enum HitZone {
        HEAD,
        BODY,
        LEGS
    }

    private EntityHitResult findEntityHit(Level level, LivingEntity shooter, Vec3 origin, Vec3 end) {
        // Broad phase: the shooter's box swept along the ray, plus one block on every side. Narrow
        // phase: each candidate's box grown by its pick radius plus 0.3, so the ray is a little
        // forgiving.
        Vec3 delta = end.subtract(origin);
        AABB searchBox = shooter.getBoundingBox().expandTowards(delta).inflate(1.0D);

        // Distances are squared; starting at the squared ray length means only entities before the
        // ray's end qualify.
        double closestDistance = origin.distanceToSqr(end);
        EntityHitResult closestHit = null;

        for (Entity entity : level.getEntities(shooter, searchBox, candidate -> candidate.isPickable() && candidate.isAlive())) {
            AABB targetBox = entity.getBoundingBox().inflate(entity.getPickRadius() + 0.3D);
            Optional<Vec3> hit = targetBox.clip(origin, end);

            // A box that already contains the eye counts as hit at distance 0, ahead of any entity
            // farther along.
            if (targetBox.contains(origin)) {
                if (closestDistance >= 0.0D) {
                    closestHit = new EntityHitResult(entity, origin);
                    closestDistance = 0.0D;
                }
                continue;
            }

            if (hit.isPresent()) {
                double hitDistance = origin.distanceToSqr(hit.get());
                if (hitDistance < closestDistance) {
                    closestHit = new EntityHitResult(entity, hit.get());
                    closestDistance = hitDistance;
                }
            }
        }

        return closestHit;
    }

    public static void spawnImpactEffects(ServerLevel level, Vec3 end) {
        // Sent to each player with the force flag set, which widens the range at which players
        // receive these particles.
        for (ServerPlayer serverPlayer : level.players()) {
            level.sendParticles(serverPlayer, ParticleTypes.CAMPFIRE_COSY_SMOKE, true, end.x, end.y, end.z, 16, 0.175, 0.11, 0.175, 0.03);
            level.sendParticles(serverPlayer, ParticleTypes.SMOKE, true, end.x, end.y + 0.15, end.z, 8, 0.09, 0.15, 0.09, 0.02);
            spawnExplosiveImpactBurst(level, serverPlayer, end, ParticleTypes.POOF, IMPACT_BURST_PARTICLES);
        }
    }

    public static void spawnMuzzleSmoke(ServerLevel level, Vec3 origin, Vec3 direction) {
        // Both spawns use POOF, so each player gets 12 forward-moving puffs from the muzzle point.
        Vec3 forward = direction.normalize();
        Vec3 muzzle = origin.add(forward.scale(MUZZLE_SMOKE_FORWARD_OFFSET));
        for (ServerPlayer serverPlayer : level.players()) {
            spawnForwardParticles(level, serverPlayer, ParticleTypes.POOF, muzzle, forward, MUZZLE_SMOKE_CLOUD_PARTICLES);
            spawnForwardParticles(level, serverPlayer, ParticleTypes.POOF, muzzle, forward, MUZZLE_SMOKE_POOF_PARTICLES);
        }
    }

    private static void spawnForwardParticles(ServerLevel level, ServerPlayer serverPlayer, ParticleOptions particle, Vec3 origin, Vec3 forward, int count) {
        for (int i = 0; i < count; i++) {
            // With count 0, sendParticles treats the offset arguments as a velocity, scaled by the
            // final 1.0.
            double vx = forward.x * MUZZLE_SMOKE_FORWARD_SPEED + (level.random.nextDouble() - 0.5D) * MUZZLE_SMOKE_DIRECTION_JITTER;
            double vy = forward.y * MUZZLE_SMOKE_FORWARD_SPEED + (level.random.nextDouble() - 0.5D) * MUZZLE_SMOKE_DIRECTION_JITTER;
            double vz = forward.z * MUZZLE_SMOKE_FORWARD_SPEED + (level.random.nextDouble() - 0.5D) * MUZZLE_SMOKE_DIRECTION_JITTER;
            level.sendParticles(serverPlayer, particle, true, origin.x, origin.y, origin.z, 0, vx, vy, vz, 1.0D);
        }
    }

    private static void spawnExplosiveImpactBurst(ServerLevel level, ServerPlayer serverPlayer, Vec3 origin, ParticleOptions particle, int count) {
        for (int i = 0; i < count; i++) {
            // Random direction with a slight upward bias; speed ranges from 0.55 * 0.7 = 0.385 to
            // 0.55 * 1.3 = 0.715.
            Vec3 dir = new Vec3(
                    (level.random.nextDouble() - 0.5D) * 2.0D,
                    (level.random.nextDouble() - 0.5D) * 2.0D + IMPACT_BURST_VERTICAL_BIAS,
                    (level.random.nextDouble() - 0.5D) * 2.0D
            ).normalize();
            double speed = IMPACT_BURST_SPEED * (0.7D + level.random.nextDouble() * 0.6D);
            level.sendParticles(serverPlayer, particle, true, origin.x, origin.y, origin.z, 0, dir.x * speed, dir.y * speed, dir.z * speed, 1.0D);
        }
    }

    private static boolean isWaterAt(Level level, Vec3 location) {
        // Water is judged by fluid tag at the block containing the point.
        return level.getFluidState(BlockPos.containing(location)).is(FluidTags.WATER);
    }

    private static Optional<Vec3> findWaterSurfaceHit(Level level, LivingEntity shooter, Vec3 start, Vec3 end) {
        // A separate trace that stops at fluids and block outlines. It counts only when the first
        // thing hit is water, so lava or a block in front of the water gives empty.
        BlockHitResult fluidHit = level.clip(new ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.ANY,
                shooter
        ));

        if (fluidHit.getType() == HitResult.Type.MISS) {
            return Optional.empty();
        }

        Vec3 hit = fluidHit.getLocation();
        if (!isWaterAt(level, hit)) {
            return Optional.empty();
        }

        return Optional.of(hit);
    }

    private static void spawnWaterSurfaceImpactEffects(ServerLevel level, Vec3 impact, SoundSource soundSource) {
        // The splash pitch varies from 0.95 to 1.10.
        level.playSound(null, impact.x, impact.y, impact.z, SoundEvents.GENERIC_SPLASH, soundSource, 0.9F, 0.95F + level.random.nextFloat() * 0.15F);
        for (ServerPlayer serverPlayer : level.players()) {
            level.sendParticles(serverPlayer, ParticleTypes.SPLASH, true, impact.x, impact.y, impact.z, 18, 0.24, 0.10, 0.24, 0.10);
            level.sendParticles(serverPlayer, ParticleTypes.BUBBLE_POP, true, impact.x, impact.y + 0.02, impact.z, 8, 0.16, 0.04, 0.16, 0.01);
        }
    }

    private static void spawnWaterBubbleTrailFromSurface(ServerLevel level, Vec3 surfaceImpact, Vec3 direction) {
        // The trail runs along the shot from the first underwater point and stops at the first
        // step outside water.
        Vec3 forward = direction.normalize();
        Optional<Vec3> startInWater = findBubbleTrailStart(level, surfaceImpact, forward);
        if (startInWater.isEmpty()) {
            return;
        }

        for (double d = 0.0D; d <= WATER_BUBBLE_TRAIL_LENGTH_BLOCKS; d += WATER_BUBBLE_TRAIL_STEP_BLOCKS) {
            Vec3 point = startInWater.get().add(forward.scale(d));
            if (!isWaterAt(level, point)) {
                break;
            }
            for (ServerPlayer serverPlayer : level.players()) {
                level.sendParticles(serverPlayer, ParticleTypes.BUBBLE, true, point.x, point.y, point.z, 2, 0.06, 0.06, 0.06, 0.01);
            }
        }
    }

    private static Optional<Vec3> findBubbleTrailStart(Level level, Vec3 surfaceImpact, Vec3 forward) {
        // Prefers a point further along the shot, then one straight down from the surface, each
        // searched up to 1.6 blocks in 0.2 steps; empty when neither finds water.
        for (double d = WATER_ENTRY_SEARCH_STEP_BLOCKS; d <= WATER_ENTRY_DEPTH_SEARCH_BLOCKS; d += WATER_ENTRY_SEARCH_STEP_BLOCKS) {
            Vec3 alongShot = surfaceImpact.add(forward.scale(d));
            if (isWaterAt(level, alongShot)) {
                return Optional.of(alongShot);
            }
        }

        for (double d = WATER_ENTRY_SEARCH_STEP_BLOCKS; d <= WATER_ENTRY_DEPTH_SEARCH_BLOCKS; d += WATER_ENTRY_SEARCH_STEP_BLOCKS) {
            Vec3 downward = surfaceImpact.add(0.0D, -d, 0.0D);
            if (isWaterAt(level, downward)) {
                return Optional.of(downward);
            }
        }

        return Optional.empty();
    }

    // Near listeners hear the shot at once; distant ones get the far sound, delayed by distance.
    public static void playDistanceAwareFireSound(
            ServerLevel level,
            Vec3 shooterPos,
            SoundSource source,
            SoundEvent nearSound,
            SoundEvent distantSound,
            float volume,
            float nearPitch,
            float distantPitch,
            double thresholdBlocks
    ) {
        // A null distant sound falls back to the near one.
        SoundEvent far = distantSound == null ? nearSound : distantSound;
        Holder<SoundEvent> nearHolder = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(nearSound);
        Holder<SoundEvent> farHolder = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(far);
        double thresholdSqr = thresholdBlocks * thresholdBlocks;
        double maxRadiusSqr = DISTANT_OBSERVER_MAX_RADIUS_BLOCKS * DISTANT_OBSERVER_MAX_RADIUS_BLOCKS;
        long gameTime = level.getGameTime();

        for (ServerPlayer listener : level.players()) {
            // Each listener gets its own packet. Within 18 blocks the near sound is sent at once;
            // from 18 to 1024 blocks the far sound goes out at volume at least 4.0, after a delay.
            double distanceSqr = listener.distanceToSqr(shooterPos.x, shooterPos.y, shooterPos.z);
            if (distanceSqr > maxRadiusSqr) {
                continue;
            }
            boolean near = distanceSqr <= thresholdSqr;

            Holder<SoundEvent> selected = near ? nearHolder : farHolder;
            float packetVolume = near ? volume : Math.max(volume, DISTANT_OBSERVER_VOLUME_BOOST);
            ClientboundSoundPacket packet = new ClientboundSoundPacket(
                    selected,
                    source,
                    shooterPos.x,
                    shooterPos.y,
                    shooterPos.z,
                    packetVolume,
                    near ? nearPitch : distantPitch,
                    level.random.nextLong()
            );

            if (near) {
                listener.connection.send(packet);
                continue;
            }

            double threshold = Math.max(1.0D, thresholdBlocks);
            double distance = Math.sqrt(distanceSqr);
            // Delay is (distance - 18) / 3 ticks, rounded and held to 6..30: 60 blocks gives 14
            // ticks, 30 blocks gives 4, raised to 6, and 200 blocks gives 61, cut to 30.
            int delayTicks = (int) Math.clamp(
                    Math.round((distance - threshold) / 3.0D),
                    MIN_DISTANT_SOUND_DELAY_TICKS,
                    MAX_DISTANT_SOUND_DELAY_TICKS
            );
            // The packet and listener are captured now; DelayedTaskRunner sends it once game time
            // reaches the target tick.
            DELAYED_TASKS.add(new TickTask((int) (gameTime + delayTicks), () -> listener.connection.send(packet)));
        }
    }

    private static void playNearOnlySound(
            ServerLevel level,
            Vec3 sourcePos,
            SoundSource source,
            SoundEvent soundEvent,
            float volume,
            float pitch,
            double thresholdBlocks
    ) {
        Holder<SoundEvent> soundHolder = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(soundEvent);
        double thresholdSqr = thresholdBlocks * thresholdBlocks;

        for (ServerPlayer listener : level.players()) {
            double distanceSqr = listener.distanceToSqr(sourcePos.x, sourcePos.y, sourcePos.z);
            // Players beyond the threshold get nothing, with no distant variant and no delay.
            if (distanceSqr > thresholdSqr) {
                continue;
            }

            ClientboundSoundPacket packet = new ClientboundSoundPacket(
                    soundHolder,
                    source,
                    sourcePos.x,
                    sourcePos.y,
                    sourcePos.z,
                    volume,
                    pitch,
                    level.random.nextLong()
            );
            listener.connection.send(packet);
        }
    }

    private float randomPitchFactor(Level level, float variance) {
        // Returns 1 plus or minus the variance: 0.03 gives a factor from 0.97 to 1.03.
        return 1.0F + ((level.random.nextFloat() * 2.0F - 1.0F) * variance);
    }

    private boolean shouldPlayExtraBulletImpact01(Level level) {
        return level.random.nextFloat() < EXTRA_BULLET_IMPACT01_ON_FIRE_CHANCE;
    }

    private static boolean shouldSpawnMuzzleSmoke(Level level) {
        return level.random.nextFloat() < MUZZLE_SMOKE_CHANCE;
    }

    private boolean isIndoors(Level level, Vec3 origin) {
        // Judged only from the eye's block through canSeeSky.
        BlockPos eyePos = BlockPos.containing(origin);
        return !level.canSeeSky(eyePos);
    }

    // Indoors with a high ceiling and enough open horizontal directions counts as a cave.
    private boolean isCaveLike(Level level, Vec3 origin, Entity shooter, boolean indoors) {
        if (!indoors) {
            return false;
        }

        // A ceiling within 6 blocks rules out a cave at once, before any horizontal rays are cast.
        if (!hasClearance(level, origin, new Vec3(0.0D, 1.0D, 0.0D), CAVE_MIN_CEILING_CLEARANCE, shooter)) {
            return false;
        }

        // Eight compass directions 45 degrees apart, each of unit length.
        Vec3[] ringDirections = new Vec3[] {
                new Vec3(1.0D, 0.0D, 0.0D),
                new Vec3(0.7071D, 0.0D, 0.7071D),
                new Vec3(0.0D, 0.0D, 1.0D),
                new Vec3(-0.7071D, 0.0D, 0.7071D),
                new Vec3(-1.0D, 0.0D, 0.0D),
                new Vec3(-0.7071D, 0.0D, -0.7071D),
                new Vec3(0.0D, 0.0D, -1.0D),
                new Vec3(0.7071D, 0.0D, -0.7071D)
        };

        int clearSamples = 0;
        for (Vec3 direction : ringDirections) {
            if (hasClearance(level, origin, direction, CAVE_HORIZONTAL_CLEARANCE_DISTANCE, shooter)) {
                clearSamples++;
            }
        }

        // At least 3 clear directions are needed, so a narrow tunnel open at both ends (2 clear)
        // does not count.
        return clearSamples >= CAVE_MIN_CLEAR_HORIZONTAL_SAMPLES;
    }

    private static boolean hasClearance(Level level, Vec3 origin, Vec3 direction, double distance, Entity shooter) {
        // True when a collider trace of the given length hits no block; fluids are ignored.
        BlockHitResult hit = level.clip(new ClipContext(
                origin,
                origin.add(direction.scale(distance)),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                shooter
        ));
        return hit.getType() == HitResult.Type.MISS;
    }

    private static double slowdownFromWeight(float weight) {
        // 3% slowdown per unit of weight, capped at 45%: weight 5 gives 0.15, and weight 20 would
        // give 0.6 but is capped to 0.45.
        return Math.min(0.45D, weight * 0.03D);
    }


    /**
     * Recomputes the weight penalty from the heavier gun in either hand.
     */
    public static void updateMovementSpeedFromHeldGunWeight(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }

        float heldWeight = 0.0F;
        if (player.getMainHandItem().getItem() instanceof GunItem mainGun) {
            heldWeight = Math.max(heldWeight, mainGun.getWeight());
        }
        if (player.getOffhandItem().getItem() instanceof GunItem offhandGun) {
            heldWeight = Math.max(heldWeight, offhandGun.getWeight());
        }

        // Removing first means an empty-handed or weightless result leaves no penalty behind.
        speed.removeModifier(GUN_WEIGHT_SPEED_PENALTY_ID);
        if (heldWeight <= 0.0F) {
            return;
        }

        double slowdown = slowdownFromWeight(heldWeight);
        if (slowdown <= 0.0D) {
            return;
        }

        // ADD_MULTIPLIED_TOTAL multiplies the final speed by 1 minus the slowdown, so 0.15 leaves
        // 85% speed. The modifier is transient, so it is not saved with the player.
        speed.addOrUpdateTransientModifier(new AttributeModifier(
                GUN_WEIGHT_SPEED_PENALTY_ID,
                -slowdown,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Without a state machine no controller exists, so neither idle loops nor triggers play.
        if (!this.hasAnimationStateMachine()) {
            return;
        }

        // A transition length of 0 makes switches between animations instant.
        AnimationController<GunItem> controller = new AnimationController<>(
                this,
                this.getAnimationControllerName(),
                0,
                this::handleWeaponAnimationState
        );
        // Sound keyframes in the clips are routed to onAnimationSoundKeyframe through the key
        // lookup.
        controller.setSoundKeyframeHandler(this::handleSoundKeyframeEvent);
        this.registerTriggerableAnimations(controller);
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Subscribes on the game event bus, so it drains the shared task list after every server tick.
     */
    @EventBusSubscriber(modid = "wow", bus = EventBusSubscriber.Bus.GAME)
    public static final class DelayedTaskRunner {
        private DelayedTaskRunner() {
        }

        @SubscribeEvent
        public static void onServerTick(ServerTickEvent.Post event) {
            // Due ticks are compared against overworld game time.
            long gameTime = event.getServer().overworld().getGameTime();
            // Walked by index, because a task may queue another.
            for (int i = 0; i < DELAYED_TASKS.size(); ) {
                if (DELAYED_TASKS.get(i).getTick() <= gameTime) {
                    // Removing at i shifts the next task into i, so i advances only past tasks not
                    // yet due; a task is removed before it runs.
                    DELAYED_TASKS.remove(i).run();
                } else {
                    i++;
                }
            }
        }
    }
}
