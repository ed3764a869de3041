/*
 * Revolver item that supplies its profile, view offsets and GeckoLib animations to GunItem through
 * overridden hooks. A reload of n rounds plays an enter clip, then n loop clips, then an exit
 * clip. The same three clip lengths drive the lockout ticks and the sound offsets, so animation,
 * lockout and sounds stay in step.
 */
package dev.llama.wow.revolvers.item;

import dev.llama.wow.revolvers.client.renderer.item.ColtM1917GeoItemRenderer;
import dev.llama.wow.revolvers.item.profile.WeaponProfileCatalog;
import dev.llama.wow.revolvers.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

public final class ColtM1917Item extends GunItem {

    public static final String WEAPON_ITEM_ID = "wow_revolvers:colt_m1917";

    /**
     * Upper bound for reload trigger names and lockout; one triggerable animation is registered
     * for each count from 1 to this value.
     */
    private static final int MAX_RELOAD_ROUNDS = 6;

    /**
     * Lengths in seconds of reload_enter, each reload_loop and reload_exit; lockout and sound
     * timing read these values, not the clips themselves.
     */
    private static final double RELOAD_ENTER_SECONDS = 1.875;
    private static final double RELOAD_LOOP_SECONDS = 1.0;
    private static final double RELOAD_EXIT_SECONDS = 0.6667;

    public ColtM1917Item() {
        super(WeaponProfileCatalog.getRequiredProfile(WEAPON_ITEM_ID));
    }

    @Override
    protected boolean supportsAimDownSights() {
        return true;
    }

    @Override
    protected Vec3 getFirstPersonTranslate() {
        return new Vec3(0.35, -1.0, -1.5);
    }

    @Override
    protected Vec3 getAimFirstPersonTranslate() {
        return new Vec3(0.0, -0.9, -1.2);
    }

    @Override
    protected int getAimTransitionTicks() {
        return 8;
    }

    @Override
    protected boolean shouldSpawnMuzzleSmoke(Level level) {
        return true;
    }

    @Override
    protected String getFireAnimationTriggerName(ItemStack stack, int ammoBefore) {
        return "fire";
    }

    @Override
    protected void registerTriggerableAnimations(AnimationController<GunItem> controller) {
        controller.triggerableAnim("fire", RawAnimation.begin().thenPlay("fire"))
                .receiveTriggeredAnimations();
        for (int rounds = 1; rounds <= MAX_RELOAD_ROUNDS; rounds++) {
            controller.triggerableAnim("reload_" + rounds, buildReloadAnimation(rounds))
                    .receiveTriggeredAnimations();
        }
    }

    @Override
    protected RawAnimation getAnimationForState(GunItem.WeaponAnimationState state) {
        // Reloading shows the idle loop here; the reload motion itself comes from the triggered
        // reload_n animation.
        return switch (state) {
            case FIRING -> RawAnimation.begin().thenPlay("fire");
            case RELOADING, IDLE -> RawAnimation.begin().thenLoop("idle");
        };
    }

    @Override
    protected String getReloadAnimationTriggerName(Player player, ItemStack stack, int roundsToLoad) {
        // Clamped to 1..6 so the name always matches a registered trigger; for example, 0 rounds
        // maps to reload_1 and 9 rounds to reload_6.
        return "reload_" + Math.clamp(roundsToLoad, 1, MAX_RELOAD_ROUNDS);
    }

    @Override
    protected int getReloadAnimationLockoutTicks(ItemStack stack, int roundsToLoad) {
        int rounds = Math.clamp(roundsToLoad, 1, MAX_RELOAD_ROUNDS);
        double durationSeconds = RELOAD_ENTER_SECONDS
                + (rounds * RELOAD_LOOP_SECONDS)
                + RELOAD_EXIT_SECONDS;
        // Example: 3 rounds give 1.875 + 3.0 + 0.6667 = 5.5417 s, which times 20 is 110.83 and
        // rounds up to 111 ticks; 6 rounds give 171 ticks.
        return (int) Math.ceil(durationSeconds * 20.0);
    }

    @Override
    protected void scheduleReloadSoundKeyframes(ServerLevel level, Player player, int roundsToLoad) {
        scheduleAnimationSound(level, player, ModSounds.M1917_WEAPONS_HANDHELD_BROWNINGA5_ACTIONS_DEPLOY_WAVE_TRACK2.get(), 0.2083);
        scheduleAnimationSound(level, player, ModSounds.M1917_WEAPONS_HANDHELD_SMITHANDWESSON_RELOAD_MAGOUT_WAVE.get(), 1.0);
        // One sound per round, at the start of its loop clip: for 2 rounds they play at 1.875 s
        // and 2.875 s, and the closing sound below plays at 3.875 s.
        for (int round = 0; round < roundsToLoad; round++) {
            scheduleAnimationSound(
                    level,
                    player,
                    ModSounds.M1917_WEAPONS_HANDHELD_BODEO1889_RELOAD_GATEOPEN_WAVE_TRACK3.get(),
                    RELOAD_ENTER_SECONDS + (round * RELOAD_LOOP_SECONDS)
            );
        }
        scheduleAnimationSound(
                level,
                player,
                ModSounds.M1917_WEAPONS_SHARED_FANTRIGGER_GASSERM1870_TRACK1.get(),
                RELOAD_ENTER_SECONDS + (roundsToLoad * RELOAD_LOOP_SECONDS)
        );
    }

    private static RawAnimation buildReloadAnimation(int rounds) {
        // Chains the enter clip, one loop per round and the exit clip, which matches the duration
        // formula in getReloadAnimationLockoutTicks.
        RawAnimation animation = RawAnimation.begin().thenPlay("reload_enter");
        for (int index = 0; index < rounds; index++) {
            animation.thenPlay("reload_loop");
        }
        return animation.thenPlay("reload_exit");
    }

    @Override
    protected boolean useGeoItemRenderer() {
        return true;
    }

    @Override
    protected Object createGeoItemRenderer() {
        return ColtM1917GeoItemRenderer.getInstance();
    }
}
