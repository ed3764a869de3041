/*
 * Defines a six-round revolver that can only reload from an empty cylinder. Its reload animation,
 * reload lockout and reload sounds all come from the same three clip-duration constants.
 * registerTriggerableAnimations builds one chained animation per round count, and
 * getReloadAnimationTriggerName picks the matching one by clamping the round count.
 * getReloadAnimationLockoutTicks turns the chained length into ticks, and
 * scheduleReloadSoundKeyframes walks the same timeline to place sounds, so changing a duration
 * constant shifts all three together.
 */
package dev.llama.wow.revolvers.item;

import dev.llama.wow.revolvers.client.renderer.item.Mas1873GeoItemRenderer;
import dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog;
import dev.llama.wow.revolvers.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Mas 1873 — 6-round cylinder revolver.
 *
 * <p>Reloading is only allowed once the cylinder is empty. Reload animations
 * are registered per round count, each chained from:</p>
 * <ul>
 *   <li>{@code reload_enter}</li>
 *   <li>{@code reload_loop} — once per round</li>
 *   <li>{@code reload_exit}</li>
 * </ul>
 */
public final class Mas1873Item extends GunItem {
    public static final String WEAPON_ITEM_ID = "wow_revolvers:mas1873";

    /** Highest round count with a registered reload animation. */
    private static final int MAX_RELOAD_ROUNDS = 6;

    /** reload_enter clip duration. */
    private static final double RELOAD_ENTER_SECONDS = 0.5;

    /** reload_loop clip duration per round. */
    private static final double RELOAD_LOOP_SECONDS = 1.4167;

    /** reload_exit clip duration. */
    private static final double RELOAD_EXIT_SECONDS = 0.5;

    public Mas1873Item() {
        super(WeaponProfileCatalog.getRequiredProfile(WEAPON_ITEM_ID));
    }

    @Override
    protected boolean supportsAimDownSights() {
        return true;
    }

    @Override
    protected Vec3 getFirstPersonTranslate() {
        return new Vec3(0.35, -1.00, -1.50);
    }

    @Override
    protected Vec3 getAimFirstPersonTranslate() {
        return new Vec3(0.00, -0.90, -1.20);
    }

    @Override
    protected int getAimTransitionTicks() { return 8; }

    @Override
    protected boolean shouldSpawnMuzzleSmoke(Level level) { return true; }

    // ── GeckoLib animations ──

    @Override
    protected String getFireAnimationTriggerName(ItemStack stack, int ammoBefore) {
        return "fire";
    }

    @Override
    protected void registerTriggerableAnimations(
            AnimationController<GunItem> controller) {
        RawAnimation fire =
                RawAnimation.begin().thenPlay("fire");
        // Registered under the same name that getFireAnimationTriggerName always returns, so every
        // shot resolves to this clip.
        controller.triggerableAnim("fire", fire).receiveTriggeredAnimations();

        // reload_1..reload_N — one per round count, built from reload_enter + reload_loop*N + reload_exit
        for (int n = 1; n <= MAX_RELOAD_ROUNDS; n++) {
            RawAnimation chain = buildReloadAnimation(n);
            // The names reload_1 to reload_6 must match what getReloadAnimationTriggerName
            // produces; its clamp keeps every request inside this registered range.
            controller.triggerableAnim("reload_" + n, chain).receiveTriggeredAnimations();
        }
    }

    @Override
    protected RawAnimation getAnimationForState(WeaponAnimationState state) {
        // The switch has no default, so it has to cover every WeaponAnimationState constant, and
        // adding a constant breaks compilation until a case is added here. Reloading shares the
        // idle loop, while the reload motion itself comes from the triggered reload_N chain.
        return switch (state) {
            case FIRING -> RawAnimation.begin().thenPlay("fire");
            case RELOADING, IDLE -> RawAnimation.begin()
                    .thenLoop("idle_cylinder_roll");
        };
    }

    @Override
    protected String getReloadAnimationTriggerName(Player player, ItemStack stack, int roundsToLoad) {
        // Clamping to 1..6 means a request for 0 rounds still plays reload_1, and anything above 6
        // plays reload_6.
        int clamped = Math.clamp(roundsToLoad, 1, MAX_RELOAD_ROUNDS);
        return "reload_" + clamped;
    }

    @Override
    protected int getReloadAnimationLockoutTicks(ItemStack stack, int roundsToLoad) {
        int clamped = Math.clamp(roundsToLoad, 1, MAX_RELOAD_ROUNDS);
        double duration = RELOAD_ENTER_SECONDS
                + clamped * RELOAD_LOOP_SECONDS
                + RELOAD_EXIT_SECONDS;
        // Converts seconds at 20 ticks each and rounds up so the lockout never ends before the
        // clip. For 6 rounds the clip is 0.5 + 8.5002 + 0.5 = 9.5002 s, which gives 190.004 and so
        // 191 ticks.
        return (int) Math.ceil(duration * 20);
    }

    @Override
    protected void scheduleReloadSoundKeyframes(ServerLevel serverLevel,
                                                Player player,
                                                int roundsToLoad) {
        scheduleAnimationSound(serverLevel, player, ModSounds.MAS_1873_RELOAD_ENTER.get(), 0.0);
        // The cursor follows where each clip starts on the chained timeline. For 2 rounds the loop
        // sounds land at 0.5417 and 1.9584, and the exit sound lands at 3.3334.
        double cursor = RELOAD_ENTER_SECONDS;
        for (int i = 0; i < roundsToLoad; i++) {
            // Loop sound plays shortly after each reload_loop clip starts.
            scheduleAnimationSound(serverLevel, player, ModSounds.MAS_1873_RELOAD_LOOP.get(),
                    cursor + 0.0417);
            cursor += RELOAD_LOOP_SECONDS;
        }
        scheduleAnimationSound(serverLevel, player, ModSounds.MAS_1873_RELOAD_EXIT.get(), cursor);
    }

    @Override
    public boolean tryReload(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Ammo is read from the stack in the hand, so a hand holding some other item is refused
        // first.
        if (stack.getItem() != this) {
            return false;
        }
        // Any round left in the cylinder blocks the reload, so a partly spent cylinder must be
        // fired empty first.
        if (getAmmo(stack) > 0) {
            return false;
        }
        return super.tryReload(player, hand);
    }

    /** Chains reload_enter + (reload_loop × n) + reload_exit into one RawAnimation. */
    private static RawAnimation buildReloadAnimation(int rounds) {
        RawAnimation anim =
                RawAnimation.begin().thenPlay("reload_enter");
        // For rounds = 3 the chain is enter, loop, loop, loop, exit.
        for (int i = 0; i < rounds; i++) {
            anim.thenPlay("reload_loop");
        }
        return anim.thenPlay("reload_exit");
    }

    @Override
    protected boolean useGeoItemRenderer() {
        return true;
    }

    @Override
    protected Object createGeoItemRenderer() {
        return Mas1873GeoItemRenderer.getInstance();
    }
}
