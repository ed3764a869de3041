/*
 * Declares the mod's sound events as entries of one NeoForge deferred register. Each static field
 * calls one of two helpers during class initialization. A helper queues a factory in SOUND_EVENTS
 * and gets back a supplier. The actual SoundEvent objects are created only after
 * register(IEventBus) has attached SOUND_EVENTS to the mod bus and registration runs. From then
 * on, other code reads the sounds through these suppliers.
 */
package dev.llama.wow.revolvers.sound;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every sound lives in the "wow_revolvers" namespace, and its registry name is also the path of
 * its id. Names must stay unique and match the sound definitions shipped with the mod's assets.
 */
public class ModSounds {
    /**
     * Static fields initialize in textual order, so this must stay above every field that calls a
     * helper. Otherwise the helpers would see SOUND_EVENTS as null and class initialization would
     * fail.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "wow_revolvers");

    /**
     * A variable-range event's audible distance follows the volume it is played at: 16 blocks up
     * to volume 1, then 16 times the volume. For example, volume 4 reaches 64 blocks.
     */
    public static final Supplier<SoundEvent> BULLET_IMPACT = registerSoundEvent("bullet_impact");
    public static final Supplier<SoundEvent> BULLET_IMPACT01 = registerSoundEvent("bullet_impact01");
    public static final Supplier<SoundEvent> BULLET_IMPACT_LIVING = registerSoundEvent("bullet_impact_living");
    public static final Supplier<SoundEvent> RICOCHET = registerSoundEvent("ricochet");
    public static final Supplier<SoundEvent> BULLET_DEBRIS = registerSoundEvent("bullet_debris");
    public static final Supplier<SoundEvent> ECHO_OUTDOOR = registerSoundEvent("echo_outdoor");
    public static final Supplier<SoundEvent> ECHO_INDOOR = registerSoundEvent("echo_indoor");
    public static final Supplier<SoundEvent> CAVE_ECHO = registerSoundEvent("cave_echo");
    public static final Supplier<SoundEvent> PRE = registerSoundEvent("pre");
    public static final Supplier<SoundEvent> BASS = registerSoundEvent("bass");
    public static final Supplier<SoundEvent> COCK = registerSoundEvent("cock");
    public static final Supplier<SoundEvent> DECOCK = registerSoundEvent("decock");
    public static final Supplier<SoundEvent> EMPTY = registerSoundEvent("empty");
    public static final Supplier<SoundEvent> WEAPON_DRAW = registerSoundEvent("weapon_draw");
    public static final Supplier<SoundEvent> WEAPON_AIM_UP = registerSoundEvent("weapon_aim_up");
    public static final Supplier<SoundEvent> WEAPON_AIM_DOWN = registerSoundEvent("weapon_aim_down");
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_OUTDOOR =
            registerSoundEvent("nitro_double_fire_outdoor");
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_INDOOR =
            registerSoundEvent("nitro_double_fire_indoor");
    /**
     * Fixed-range events keep the given block range whatever volume they are played at. The nitro
     * double's distant shots carry 1024 blocks.
     */
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("nitro_double_fire_distant_outdoor", 1024);
    /**
     * The indoor distant shot has the same fixed 1024-block reach as the outdoor one.
     */
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("nitro_double_fire_distant_indoor", 1024);
    public static final Supplier<SoundEvent> COLT_SAA_FIRE_OUTDOOR =
            registerSoundEvent("colt_saa_fire_outdoor");
    /**
     * The id path is "mas1873_fire", with no underscore between the letters and the digits, unlike
     * the field name. Sound definitions must use the id form. The same holds for the three MAS
     * 1873 reload entries below.
     */
    public static final Supplier<SoundEvent> MAS_1873_FIRE =
            registerSoundEvent("mas1873_fire");
    public static final Supplier<SoundEvent> EXPRESS_DBSHOT_BREAK =
            registerSoundEvent("express_dbshot_break");
    public static final Supplier<SoundEvent> EXPRESS_DBSHOT_SHAKE_1BRL =
            registerSoundEvent("express_dbshot_shake_1brl");
    public static final Supplier<SoundEvent> EXPRESS_DBSHOT_SHELL_IN_1 =
            registerSoundEvent("express_dbshot_shell_in_1");
    public static final Supplier<SoundEvent> EXPRESS_DBSHOT_SHELL_IN_2 =
            registerSoundEvent("express_dbshot_shell_in_2");
    public static final Supplier<SoundEvent> EXPRESS_DBSHOT_ST_ACT =
            registerSoundEvent("express_dbshot_st_act");
    public static final Supplier<SoundEvent> MAS_1873_RELOAD_ENTER =
            registerSoundEvent("mas1873_reload_enter");
    public static final Supplier<SoundEvent> MAS_1873_RELOAD_LOOP =
            registerSoundEvent("mas1873_reload_loop");
    public static final Supplier<SoundEvent> MAS_1873_RELOAD_EXIT =
            registerSoundEvent("mas1873_reload_exit");
    /**
     * The catalog's switch does not name these two; resolveSoundEvent finds them through the
     * registry. The M1917's distant slots use the nitro double ids.
     */
    public static final Supplier<SoundEvent> COLT_M1917_FIRE_OUTDOOR =
            registerSoundEvent("colt_m1917_fire_outdoor");
    public static final Supplier<SoundEvent> COLT_M1917_FIRE_INDOOR =
            registerSoundEvent("colt_m1917_fire_indoor");
    /**
     * Every path must be a valid ResourceLocation path: lowercase letters, digits and the
     * characters . _ - /. A path with an uppercase letter or a space makes fromNamespaceAndPath
     * throw during class initialization, which takes down every sound in this class.
     */
    public static final Supplier<SoundEvent> M1917_WEAPONS_HANDHELD_BROWNINGA5_ACTIONS_DEPLOY_WAVE_TRACK2 =
            registerSoundEvent("m1917_weapons_handheld_browninga5_actions_deploy_wave_track2");
    public static final Supplier<SoundEvent> M1917_WEAPONS_HANDHELD_SMITHANDWESSON_RELOAD_MAGOUT_WAVE =
            registerSoundEvent("m1917_weapons_handheld_smithandwesson_reload_magout_wave");
    public static final Supplier<SoundEvent> M1917_WEAPONS_HANDHELD_BODEO1889_RELOAD_GATEOPEN_WAVE_TRACK3 =
            registerSoundEvent("m1917_weapons_handheld_bodeo1889_reload_gateopen_wave_track3");
    public static final Supplier<SoundEvent> M1917_WEAPONS_SHARED_FANTRIGGER_GASSERM1870_TRACK1 =
            registerSoundEvent("m1917_weapons_shared_fantrigger_gasserm1870_track1");

    /**
     * The id is built eagerly and captured by the lambda. The register also keys the entry by the
     * same namespace and name, so the event's own location and its registry key stay equal. A
     * repeated name makes DeferredRegister.register throw.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("wow_revolvers", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * The range is widened to a float and never scaled by volume, unlike events made by
     * registerSoundEvent.
     */
    private static Supplier<SoundEvent> registerFixedRangeSoundEvent(String name, int range) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("wow_revolvers", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.createFixedRangeEvent(id, range));
    }

    /**
     * Calling this triggers class initialization first, so all the entries above are queued before
     * the register subscribes to the bus. It should be given the mod event bus, once.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
