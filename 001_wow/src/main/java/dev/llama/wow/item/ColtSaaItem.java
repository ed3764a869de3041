/*
 * Models a single-action revolver whose hammer must be cocked before each shot. It keeps a cocked
 * flag and a timed action state in the stack's custom data. tryReload either works the hammer,
 * starting a cock or decock action, or, when the gun is empty and the hammer is down, calls the
 * base reload and starts a reload action. tryFire fires only from IDLE_COCKED and drops the hammer
 * afterwards. On the server, inventoryTick returns a timed action to an idle state once its end
 * tick passes, which is what lets the next shot or hammer toggle through.
 */
package dev.llama.wow.item;

import dev.llama.wow.client.renderer.item.ColtSaaGeoItemRenderer;
import dev.llama.wow.item.profile.WeaponProfileCatalog;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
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
    public static final String WEAPON_ITEM_ID = "wow:colt_saa";
    private static final String COCKED_TAG = "Cocked";
    private static final String ACTION_STATE_TAG = "ColtActionState";
    private static final String ACTION_END_TICK_TAG = "ColtActionEndTick";
    /**
     * Action lengths in game ticks. Each is added to the current game time to get that action's
     * end tick.
     */
    private static final int COCK_TICKS = 20;
    private static final int FIRE_TICKS = 15;
    private static final int DECOCK_TICKS = 35;
    private static final int RELOAD_TICKS = 46;

    /**
     * Stored by ordinal, so reordering the constants changes how saved stacks read back.
     * IDLE_UNCOCKED is ordinal 0, which is also what a stack with no state tag reads as.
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
     * Client copy of the held stack's cocked flag, read by getAnimationForState; it lives on the
     * item, not the stack.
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
        if (!(entity instanceof Player player)) return;
        // Only the server advances the action timer. The client only refreshes clientCocked, and
        // only for the local player's selected main-hand stack.
        if (!level.isClientSide()) {
            tickActionState(stack, level.getGameTime());
            return;
        }
        if (isSelected && entity == Minecraft.getInstance().player && player.getMainHandItem() == stack) {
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
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.getBoolean(COCKED_TAG);
    }

    private static void setCocked(ItemStack stack, boolean cocked) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(COCKED_TAG, cocked));
    }

    private static ActionState getActionState(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        int stateId = tag.getInt(ACTION_STATE_TAG);
        // A missing tag reads as 0 and so as IDLE_UNCOCKED; only an out-of-range id falls back to
        // the cocked flag.
        if (stateId < 0 || stateId >= ActionState.values().length) {
            return isCocked(stack) ? ActionState.IDLE_COCKED : ActionState.IDLE_UNCOCKED;
        }
        return ActionState.values()[stateId];
    }

    private static long getActionEndTick(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return Math.max(0L, tag.getLong(ACTION_END_TICK_TAG));
    }

    private static void setActionState(ItemStack stack, ActionState state, long endTick) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt(ACTION_STATE_TAG, state.ordinal());
            // An end tick of 0 or less removes the key; idle states are stored this way.
            if (endTick > 0L) {
                tag.putLong(ACTION_END_TICK_TAG, endTick);
            } else {
                tag.remove(ACTION_END_TICK_TAG);
            }
        });
    }

    private static void tickActionState(ItemStack stack, long gameTime) {
        ActionState state = getActionState(stack);
        if (state == ActionState.IDLE_UNCOCKED || state == ActionState.IDLE_COCKED) {
            return;
        }
        // Example: cocking begun at game time 1000 ends at 1020, so ticks 1000 to 1019 return here
        // and tick 1020 moves the gun to IDLE_COCKED.
        if (gameTime < getActionEndTick(stack)) {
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
        if (stack.getItem() != this) return false;
        if (!isActionIdle(stack)) return false;
        if (player.getCooldowns().isOnCooldown(this)) return false;

        // With rounds loaded, the reload key works the hammer: a cocked hammer drops with a
        // 35-tick decock, and a down hammer cocks in 20 ticks. The flag flips at once, but tryFire
        // still waits for IDLE_COCKED.
        if (getAmmo(stack) > 0) {
            boolean cocked = isCocked(stack);
            setCocked(stack, !cocked);
            ActionState action = cocked ? ActionState.DECOCKING : ActionState.COCKING;
            beginAction(stack, action, cocked ? DECOCK_TICKS : COCK_TICKS, player.level());
            triggerAnimationIfConfigured(player.level(), player, stack, cocked ? "decock" : "cock");
            return true;
        }

        // An empty revolver with the hammer back refuses to reload until it is decocked.
        if (isCocked(stack)) {
            return false;
        }

        setCocked(stack, false);
        boolean reloaded = super.tryReload(player, hand);
        // The reload timer starts only when the base reload succeeds, so a refused reload leaves
        // the gun idle.
        if (reloaded) {
            beginAction(stack, ActionState.RELOADING, RELOAD_TICKS, player.level());
        }
        return reloaded;
    }

    @Override
    public boolean tryFire(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() != this) return false;

        // Pulling the trigger uncocked plays a dry fire and sets a cooldown of at most 10 ticks.
        // Pulls made while that cooldown runs return without a sound.
        if (!isCocked(stack)) {
            if (!player.getCooldowns().isOnCooldown(this)) {
                player.getCooldowns().addCooldown(this, Math.min(10, getCooldownTicks()));
                playDryFire(player);
            }
            return false;
        }

        // A hammer that is cocked but still mid-action refuses the shot without a dry fire.
        if (getActionState(stack) != ActionState.IDLE_COCKED) return false;

        boolean fired = super.tryFire(player, hand);
        // Example: a shot at tick 500 drops the hammer and holds FIRING until 515. The next shot
        // then needs a 20-tick cock first.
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
        // The cock and decock names must match the names tryReload passes to
        // triggerAnimationIfConfigured.
        controller.triggerableAnim("cock", RawAnimation.begin().thenPlay("cock")).receiveTriggeredAnimations();
        controller.triggerableAnim("decock", RawAnimation.begin().thenPlay("decock")).receiveTriggeredAnimations();
        controller.triggerableAnim("fire", RawAnimation.begin().thenPlay("fire")).receiveTriggeredAnimations();
    }

    @Override
    protected RawAnimation getAnimationForState(WeaponAnimationState state) {
        // Only the idle state gets an animation here, chosen by clientCocked; every other state
        // returns null.
        return state == WeaponAnimationState.IDLE
            ? RawAnimation.begin().thenLoop(clientCocked ? "idle_cocked" : "idle_uncocked")
            : null;
    }
}
