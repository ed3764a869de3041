/*
 * Declares the mod's sound events through NeoForge's DeferredRegister under the wow namespace and
 * exposes each one as a Supplier for other code, such as WeaponProfileCatalog.resolveSoundEvent.
 * Every field registers a name whose id is that name in the wow namespace. Most fields use a
 * variable range that grows with playback volume, while distant shot sounds use a fixed range of
 * 256 or 1024 blocks. The fields only queue entries: register must attach the register to the mod
 * event bus, and a supplier's get() becomes usable only after the sound registry has been
 * populated.
 */
package dev.llama.wow.sound;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * This declaration must stay above the sound fields. Static fields initialize in source order,
     * and the helpers below call SOUND_EVENTS.register, which would hit a null register if this
     * came later. Its namespace must equal the one the helpers put in each ResourceLocation, or an
     * event's own location would not match its registry key.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "wow");

    /**
     * Variable-range events are audible to 16 blocks, or to 16 times the volume when played above
     * volume 1, so at volume 1.2 the range is 19.2 blocks.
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
    public static final Supplier<SoundEvent> RELOAD = registerSoundEvent("reload");
    public static final Supplier<SoundEvent> COCK = registerSoundEvent("cock");
    public static final Supplier<SoundEvent> DECOCK = registerSoundEvent("decock");
    /**
     * This EMPTY is the mod's own wow:empty event; it is unrelated to SoundEvents.EMPTY, which
     * WeaponProfileCatalog rejects.
     */
    public static final Supplier<SoundEvent> EMPTY = registerSoundEvent("empty");
    public static final Supplier<SoundEvent> WEAPON_DRAW = registerSoundEvent("weapon_draw");
    public static final Supplier<SoundEvent> WEAPON_AIM_UP = registerSoundEvent("weapon_aim_up");
    public static final Supplier<SoundEvent> WEAPON_AIM_DOWN = registerSoundEvent("weapon_aim_down");
    public static final Supplier<SoundEvent> SMG_BOLT_FORWARD0 = registerSoundEvent("smg_bolt_forward0");
    public static final Supplier<SoundEvent> PISTOL_FIRE_INDOOR = registerSoundEvent("pistol_fire_indoor");
    public static final Supplier<SoundEvent> RIFLE_FIRE_INDOOR = registerSoundEvent("rifle_fire_indoor");
    /**
     * A fixed-range event ignores volume for distance: this one carries 256 blocks whether played
     * loud or quiet, unlike the variable-range entries above.
     */
    public static final Supplier<SoundEvent> PISTOL_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("pistol_distant_outdoor", 256);
    public static final Supplier<SoundEvent> PISTOL_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("pistol_distant_indoor", 256);
    /**
     * The rifle distant sounds carry four times farther than the pistol ones, 1024 versus 256
     * blocks.
     */
    public static final Supplier<SoundEvent> RIFLE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("rifle_distant_outdoor", 1024);
    public static final Supplier<SoundEvent> RIFLE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("rifle_distant_indoor", 1024);
    /**
     * The nitro double group fills all four slots of the nitro double audio set and three slots of
     * the Colt set in WeaponProfileCatalog. The near pair is variable-range; the distant pair is
     * fixed at 1024 blocks.
     */
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_OUTDOOR =
            registerSoundEvent("nitro_double_fire_outdoor");
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_INDOOR =
            registerSoundEvent("nitro_double_fire_indoor");
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("nitro_double_fire_distant_outdoor", 1024);
    public static final Supplier<SoundEvent> NITRO_DOUBLE_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("nitro_double_fire_distant_indoor", 1024);
    /**
     * The Colt has only an outdoor fire event here; its profile borrows the nitro double events
     * for its other three slots.
     */
    public static final Supplier<SoundEvent> COLT_SAA_FIRE_OUTDOOR =
            registerSoundEvent("colt_saa_fire_outdoor");
    /**
     * One event fills all four MAS 1873 audio slots, so it stays variable-range even in the
     * distant slots.
     */
    public static final Supplier<SoundEvent> MAS_1873_FIRE =
            registerSoundEvent("mas1873_fire");
    /**
     * These express_dbshot entries are not among the ids that
     * WeaponProfileCatalog.resolveSoundEvent maps directly. That method would reach them only
     * through its registry lookup, by their wow ids.
     */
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
    /**
     * From here on, each weapon group follows one pattern: outdoor and indoor fire as
     * variable-range events, and distant outdoor and indoor fixed at 256 blocks. Adding a weapon
     * means adding four such fields with unique names.
     */
    public static final Supplier<SoundEvent> M1907_FIRE_OUTDOOR =
            registerSoundEvent("m1907_fire_outdoor");
    public static final Supplier<SoundEvent> M1907_FIRE_INDOOR =
            registerSoundEvent("m1907_fire_indoor");
    public static final Supplier<SoundEvent> M1907_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("m1907_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> M1907_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("m1907_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> BAR_M1918_FIRE_OUTDOOR =
            registerSoundEvent("bar_m1918_fire_outdoor");
    public static final Supplier<SoundEvent> BAR_M1918_FIRE_INDOOR =
            registerSoundEvent("bar_m1918_fire_indoor");
    public static final Supplier<SoundEvent> BAR_M1918_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("bar_m1918_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> BAR_M1918_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("bar_m1918_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> CHAUCHAT_FIRE_OUTDOOR =
            registerSoundEvent("chauchat_fire_outdoor");
    public static final Supplier<SoundEvent> CHAUCHAT_FIRE_INDOOR =
            registerSoundEvent("chauchat_fire_indoor");
    public static final Supplier<SoundEvent> CHAUCHAT_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("chauchat_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> CHAUCHAT_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("chauchat_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> LEWIS_GUN_FIRE_OUTDOOR =
            registerSoundEvent("lewis_gun_fire_outdoor");
    public static final Supplier<SoundEvent> LEWIS_GUN_FIRE_INDOOR =
            registerSoundEvent("lewis_gun_fire_indoor");
    public static final Supplier<SoundEvent> LEWIS_GUN_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("lewis_gun_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> LEWIS_GUN_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("lewis_gun_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> MG08_FIRE_OUTDOOR =
            registerSoundEvent("mg08_fire_outdoor");
    public static final Supplier<SoundEvent> MG08_FIRE_INDOOR =
            registerSoundEvent("mg08_fire_indoor");
    public static final Supplier<SoundEvent> MG08_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("mg08_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> MG08_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("mg08_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> MP18_FIRE_OUTDOOR =
            registerSoundEvent("mp18_fire_outdoor");
    public static final Supplier<SoundEvent> MP18_FIRE_INDOOR =
            registerSoundEvent("mp18_fire_indoor");
    public static final Supplier<SoundEvent> MP18_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("mp18_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> MP18_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("mp18_fire_distant_indoor", 256);
    /**
     * Names are used verbatim as registry paths, so they must be valid lowercase resource-location
     * paths such as trench_shotgun_m1897_fire_outdoor. fromNamespaceAndPath rejects invalid
     * characters while the class initializes.
     */
    public static final Supplier<SoundEvent> TRENCH_SHOTGUN_M1897_FIRE_OUTDOOR =
            registerSoundEvent("trench_shotgun_m1897_fire_outdoor");
    public static final Supplier<SoundEvent> TRENCH_SHOTGUN_M1897_FIRE_INDOOR =
            registerSoundEvent("trench_shotgun_m1897_fire_indoor");
    public static final Supplier<SoundEvent> TRENCH_SHOTGUN_M1897_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("trench_shotgun_m1897_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> TRENCH_SHOTGUN_M1897_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("trench_shotgun_m1897_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> C96_FIRE_OUTDOOR =
            registerSoundEvent("c96_fire_outdoor");
    public static final Supplier<SoundEvent> C96_FIRE_INDOOR =
            registerSoundEvent("c96_fire_indoor");
    public static final Supplier<SoundEvent> C96_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("c96_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> C96_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("c96_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> LUGER_P08_FIRE_OUTDOOR =
            registerSoundEvent("luger_p08_fire_outdoor");
    public static final Supplier<SoundEvent> LUGER_P08_FIRE_INDOOR =
            registerSoundEvent("luger_p08_fire_indoor");
    public static final Supplier<SoundEvent> LUGER_P08_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("luger_p08_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> LUGER_P08_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("luger_p08_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> M1911_FIRE_OUTDOOR =
            registerSoundEvent("m1911_fire_outdoor");
    public static final Supplier<SoundEvent> M1911_FIRE_INDOOR =
            registerSoundEvent("m1911_fire_indoor");
    public static final Supplier<SoundEvent> M1911_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("m1911_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> M1911_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("m1911_fire_distant_indoor", 256);
    public static final Supplier<SoundEvent> GASSER_M1870_FIRE_OUTDOOR =
            registerSoundEvent("gasser_m1870_fire_outdoor");
    public static final Supplier<SoundEvent> GASSER_M1870_FIRE_INDOOR =
            registerSoundEvent("gasser_m1870_fire_indoor");
    public static final Supplier<SoundEvent> GASSER_M1870_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("gasser_m1870_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> GASSER_M1870_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("gasser_m1870_fire_distant_indoor", 256);
    /**
     * The hebel_m1894 distant pair uses the same 256-block fixed range as the groups above.
     */
    public static final Supplier<SoundEvent> HEBEL_M1894_FLARE_GUN_FIRE_OUTDOOR =
            registerSoundEvent("hebel_m1894_flare_gun_fire_outdoor");
    public static final Supplier<SoundEvent> HEBEL_M1894_FLARE_GUN_FIRE_INDOOR =
            registerSoundEvent("hebel_m1894_flare_gun_fire_indoor");
    public static final Supplier<SoundEvent> HEBEL_M1894_FLARE_GUN_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("hebel_m1894_flare_gun_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> HEBEL_M1894_FLARE_GUN_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("hebel_m1894_flare_gun_fire_distant_indoor", 256);
    /**
     * The flamethrower entries follow the same four-event pattern; because fixed range ignores
     * volume, its distant events reach 256 blocks however loudly they play.
     */
    public static final Supplier<SoundEvent> FLAMETHROWER_FIRE_OUTDOOR =
            registerSoundEvent("flamethrower_fire_outdoor");
    public static final Supplier<SoundEvent> FLAMETHROWER_FIRE_INDOOR =
            registerSoundEvent("flamethrower_fire_indoor");
    public static final Supplier<SoundEvent> FLAMETHROWER_FIRE_DISTANT_OUTDOOR =
            registerFixedRangeSoundEvent("flamethrower_fire_distant_outdoor", 256);
    public static final Supplier<SoundEvent> FLAMETHROWER_FIRE_DISTANT_INDOOR =
            registerFixedRangeSoundEvent("flamethrower_fire_distant_indoor", 256);

    /**
     * Builds the wow id eagerly but defers creating the SoundEvent to the registry, which runs the
     * lambda during registration; the returned supplier then resolves to that registered instance.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("wow", name);
        // The name passed to register becomes the registry path under the register's namespace, so
        // it and the id's path must be the same string, as they are here.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Works like registerSoundEvent, but the event keeps the given range in blocks regardless of
     * volume, for example 1024 for the rifle distant pair.
     */
    private static Supplier<SoundEvent> registerFixedRangeSoundEvent(String name, int range) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("wow", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.createFixedRangeEvent(id, range));
    }

    /**
     * Call this once with the mod event bus during mod construction. Reaching ModSounds here also
     * initializes the class, so every field above queues its entry before the register subscribes
     * to the registration event.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
