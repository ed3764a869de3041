/*
 * Single-action revolver: a loaded gun must be cocked before each shot. While rounds remain, the
 * reload action toggles cocking; it reloads only when the gun is empty and uncocked. The cocked
 * flag, the current action and its end tick live in the stack's custom data. tryReload and tryFire
 * start timed actions, and the server's inventoryTick returns each action to an idle state once
 * its end tick passes. Reload and firing are refused while an action runs, though an uncocked
 * trigger pull still dry-fires. On the client, the held stack's cocked flag is mirrored into a
 * field that picks the idle animation.
 */
package dev.llama.wow.revolvers.item;

import dev.llama.wow.revolvers.client.renderer.item.ColtSaaGeoItemRenderer;
import dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog;
import dev.llama.wow.revolvers.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

public final class ColtSaaItem extends GunItem {

    public static final String WEAPON_ITEM_ID = "wow_revolvers:colt_saa";

    /**
     * Keys in the stack's CUSTOM_DATA component; a missing key reads as false or 0, which means
     * uncocked and IDLE_UNCOCKED.
     */
    private static final String COCKED_TAG = "Cocked";
    private static final String ACTION_STATE_TAG = "ColtActionState";
    private static final String ACTION_END_TICK_TAG = "ColtActionEndTick";

    /**
     * Action lengths in game ticks; each is added to the game time to get that action's end tick.
     */
    private static final int COCK_TICKS = 20;
    private static final int FIRE_TICKS = 15;
    private static final int DECOCK_TICKS = 35;

    private static final int MAX_RELOAD_ROUNDS = 6;

    /**
     * Reload clip lengths in seconds; the lockout ticks and reload sound offsets are computed from
     * these.
     */
    private static final double RELOAD_ENTER_SECONDS = 0.5;
    private static final double RELOAD_LOOP_SECONDS = 1.5833;
    private static final double RELOAD_EXIT_SECONDS = 0.5;

    /**
     * Stored by ordinal, so IDLE_UNCOCKED has to stay first for a missing key to read as uncocked
     * idle, and reordering changes what saved stacks mean.
     */
    private enum ActionState {
        IDLE_UNCOCKED,
        COCKING,
        IDLE_COCKED,
        FIRING,
        DECOCKING,
        RELOADING
    }

    /**
     * Held on the item, which all its stacks share. It is written only while the local player
     * holds this item selected in the main hand, and getAnimationForState reads it.
     */
    private boolean clientCocked;

    public ColtSaaItem() {
        super(WeaponProfileCatalog.getRequiredProfile(WEAPON_ITEM_ID));
    }

    @Override
    protected boolean supportsAimDownSights() {
        return true;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        if (!(entity instanceof Player player)) {
            return;
        }

        // Only the server advances the action timer; the client instead mirrors the cocked flag
        // below.
        if (!level.isClientSide()) {
            tickActionState(stack, level.getGameTime());
            return;
        }

        if (isSelected && entity == Minecraft.getInstance().player && player.getMainHandItem().getItem() == this) {
            clientCocked = isCocked(stack);
        }
    }

    @Override
    protected Vec3 getFirstPersonTranslate() {
        return new Vec3(0.35, -1.0, -1.5);
    }

    @Override
    protected Vec3 getAimFirstPersonTranslate() {
        return new Vec3(0.0, -0.9, -1.2);
    }

    public static boolean isCocked(ItemStack stack) {
        // Reads from a copy of the tag, so this lookup leaves the stack unchanged.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.getBoolean(COCKED_TAG);
    }

    private static void setCocked(ItemStack stack, boolean cocked) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(COCKED_TAG, cocked));
    }

    private static ActionState getActionState(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // An absent key gives 0, which is IDLE_UNCOCKED; an out-of-range id falls back to the
        // cocked flag.
        int stateId = tag.getInt(ACTION_STATE_TAG);
        if (stateId >= 0 && stateId < ActionState.values().length) {
            return ActionState.values()[stateId];
        }
        return isCocked(stack) ? ActionState.IDLE_COCKED : ActionState.IDLE_UNCOCKED;
    }

    private static long getActionEndTick(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return Math.max(0L, tag.getLong(ACTION_END_TICK_TAG));
    }

    private static void setActionState(ItemStack stack, ActionState state, long endTick) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt(ACTION_STATE_TAG, state.ordinal());
            // An end tick of 0 or less removes the key, and getActionEndTick then reads it as 0.
            if (endTick > 0L) {
                tag.putLong(ACTION_END_TICK_TAG, endTick);
            } else {
                tag.remove(ACTION_END_TICK_TAG);
            }
        });
    }

    /**
     * Moves a timed action on once the game time reaches its end tick. Example: COCKING started at
     * game time 1000 ends at 1020, and from that tick the state is IDLE_COCKED. Firing, decocking
     * and reloading all end uncocked.
     */
    private static void tickActionState(ItemStack stack, long gameTime) {
        ActionState state = getActionState(stack);
        if (state == ActionState.IDLE_UNCOCKED || state == ActionState.IDLE_COCKED) {
            return;
        }

        long endTick = getActionEndTick(stack);
        if (gameTime < endTick) {
            return;
        }

        ActionState nextState = switch (state) {
            case COCKING -> ActionState.IDLE_COCKED;
            case FIRING, DECOCKING, RELOADING -> ActionState.IDLE_UNCOCKED;
            default -> isCocked(stack) ? ActionState.IDLE_COCKED : ActionState.IDLE_UNCOCKED;
        };
        setActionState(stack, nextState, 0L);
    }

    private void beginAction(ItemStack stack, ActionState state, int durationTicks, Level level) {
        setActionState(stack, state, level.getGameTime() + durationTicks);
    }

    private boolean isActionIdle(ItemStack stack) {
        ActionState state = getActionState(stack);
        return state == ActionState.IDLE_UNCOCKED || state == ActionState.IDLE_COCKED;
    }

    @Override
    public boolean tryReload(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() != this) {
            return false;
        }
        // Any running action, including the cocking delay, blocks both reloading and cock
        // toggling.
        if (!isActionIdle(stack)) {
            return false;
        }
        if (player.getCooldowns().isOnCooldown(this)) {
            return false;
        }

        // Empty gun: a cocked one refuses to reload, and an uncocked one hands off to the shared
        // reload.
        if (getAmmo(stack) <= 0) {
            if (isCocked(stack)) {
                return false;
            }
            setCocked(stack, false);
            return super.tryReload(player, hand);
        }

        // Loaded gun: the action toggles the hammer. Cocking takes 20 ticks with its sound at
        // 0.3333 s; decocking takes 35 ticks with its sound at 0.4167 s. The cocked flag flips at
        // once, but firing waits until the action ends.
        boolean cocked = isCocked(stack);
        setCocked(stack, !cocked);
        ActionState action = cocked ? ActionState.DECOCKING : ActionState.COCKING;
        beginAction(stack, action, cocked ? DECOCK_TICKS : COCK_TICKS, player.level());
        triggerAnimationIfConfigured(player.level(), player, stack, cocked ? "decock" : "cock");

        // The sound is scheduled only on the server; the animation trigger above is called on both
        // sides.
        if (player.level() instanceof ServerLevel serverLevel) {
            scheduleAnimationSound(
                    serverLevel,
                    player,
                    cocked ? ModSounds.DECOCK.get() : ModSounds.COCK.get(),
                    cocked ? 0.4167 : 0.3333
            );
        }
        return true;
    }

    @Override
    public boolean tryFire(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() != this) {
            return false;
        }

        // Uncocked: a dry fire plays with a cooldown of at most 10 ticks and no shot is taken;
        // presses during that cooldown make no sound.
        if (!isCocked(stack)) {
            // dryFire
            if (!player.getCooldowns().isOnCooldown(this)) {
                player.getCooldowns().addCooldown(this, Math.min(10, getCooldownTicks()));
                playDryFire(player);
            }
            return false;
        }

        // A cocked gun still in the COCKING action cannot fire until tickActionState has moved it
        // to IDLE_COCKED.
        if (getActionState(stack) != ActionState.IDLE_COCKED) {
            return false;
        }

        boolean fired = super.tryFire(player, hand);
        // A successful shot uncocks the hammer, so the next shot needs another cock; a failed shot
        // leaves the gun cocked.
        if (fired) {
            setCocked(stack, false);
            beginAction(stack, ActionState.FIRING, FIRE_TICKS, player.level());
        }
        return fired;
    }

    @Override
    protected boolean useGeoItemRenderer() {
        return true;
    }

    @Override
    protected Object createGeoItemRenderer() {
        return ColtSaaGeoItemRenderer.getInstance();
    }

    @Override
    protected void registerTriggerableAnimations(AnimationController<GunItem> controller) {
        controller.triggerableAnim("cock", RawAnimation.begin().thenPlay("cock"))
                .receiveTriggeredAnimations();
        controller.triggerableAnim("decock", RawAnimation.begin().thenPlay("decock"))
                .receiveTriggeredAnimations();
        controller.triggerableAnim("fire", RawAnimation.begin().thenPlay("fire"))
                .receiveTriggeredAnimations();
        for (int rounds = 1; rounds <= MAX_RELOAD_ROUNDS; rounds++) {
            controller.triggerableAnim("reload_" + rounds, buildReloadAnimation(rounds))
                    .receiveTriggeredAnimations();
        }
    }

    @Override
    protected RawAnimation getAnimationForState(GunItem.WeaponAnimationState state) {
        return switch (state) {
            case FIRING -> null;
            // Idle and reload both loop the clip that matches the client-side cocked flag.
            case RELOADING, IDLE -> RawAnimation.begin().thenLoop(clientCocked ? "idle_cocked" : "idle_uncocked");
        };
    }

    @Override
    protected String getReloadAnimationTriggerName(Player player, ItemStack stack, int roundsToLoad) {
        // Clamped to 1..6 so the name matches one of the registered reload triggers.
        int rounds = Math.clamp(roundsToLoad, 1, MAX_RELOAD_ROUNDS);
        return "reload_" + rounds;
    }

    @Override
    protected int getReloadAnimationLockoutTicks(ItemStack stack, int roundsToLoad) {
        int rounds = Math.clamp(roundsToLoad, 1, MAX_RELOAD_ROUNDS);
        double durationSeconds = RELOAD_ENTER_SECONDS
                + (rounds * RELOAD_LOOP_SECONDS)
                + RELOAD_EXIT_SECONDS;
        // Example: 2 rounds give 0.5 + 3.1666 + 0.5 = 4.1666 s, which times 20 is 83.33 and rounds
        // up to 84 ticks; 6 rounds give 210 ticks.
        return (int) Math.ceil(durationSeconds * 20.0);
    }

    @Override
    protected void scheduleReloadSoundKeyframes(ServerLevel level, Player player, int roundsToLoad) {
        scheduleAnimationSound(level, player, ModSounds.MAS_1873_RELOAD_ENTER.get(), 0.0);
        for (int round = 0; round < roundsToLoad; round++) {
            // Each round's sound falls 0.0417 s into its loop clip, so round 0 plays at 0.5417 s
            // and round 1 at 2.125 s; the exit sound starts when the last loop ends.
            scheduleAnimationSound(level, player, ModSounds.MAS_1873_RELOAD_LOOP.get(), RELOAD_ENTER_SECONDS + (round * RELOAD_LOOP_SECONDS) + 0.0417);
        }
        scheduleAnimationSound(level, player, ModSounds.MAS_1873_RELOAD_EXIT.get(), RELOAD_ENTER_SECONDS + (roundsToLoad * RELOAD_LOOP_SECONDS));
    }

    private static RawAnimation buildReloadAnimation(int rounds) {
        // Same chain as in the lockout formula: the enter clip, one loop per round, then the exit
        // clip.
        RawAnimation animation = RawAnimation.begin().thenPlay("reload_enter");
        for (int index = 0; index < rounds; index++) {
            animation.thenPlay("reload_loop");
        }
        return animation.thenPlay("reload_exit");
    }
}
