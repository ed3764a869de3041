/*
 * Maps three weapon item ids to fixed WeaponProfile records and resolves the string ids inside
 * them to game objects. getRequiredProfile is the single lookup into the map.
 * resolveAmmoItemForWeapon builds on it to fetch the ammo Item. resolveSoundEvent turns an
 * audio-set id into a SoundEvent, preferring ModSounds suppliers and falling back to the sound
 * registry. Each resolver throws on bad data instead of returning a placeholder.
 */
package dev.llama.wow.item.profile;

import dev.llama.wow.sound.ModSounds;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class WeaponProfileCatalog {
    /**
     * These ids serve both as map keys and as each profile's weaponItemId, so a key matches the id
     * stored in its record.
     */
    public static final String NITRO_DOUBLE_ITEM_ID = "wow:nitro_double";
    public static final String COLT_SAA_ITEM_ID = "wow:colt_saa";
    public static final String MAS_1873_ITEM_ID = "wow:mas1873";

    /**
     * Map.of makes the map immutable and fails class initialization on a duplicate key or a null
     * key or value; nulls inside the records, like the reload trigger, are allowed. Tuning
     * arguments follow WeaponTuningSet component order. The three sets differ only in damage (40,
     * 24, 12), inaccuracy (0.01, 0.12, 0.14) and magazine size (2, 6, 6).
     */
    private static final Map<String, WeaponProfile> PROFILES = Map.of(
            NITRO_DOUBLE_ITEM_ID, new WeaponProfile(
                    NITRO_DOUBLE_ITEM_ID,
                    new WeaponTuningSet(
                            40.0F,
                            100.0D,
                            12,
                            0.0100F,
                            2,
                            40,
                            1.20F,
                            1.00F,
                            3.5F,
                            3.0F,
                            5.5F
                    ),
                    new WeaponAudioSet(
                            "wow:nitro_double_fire_outdoor",
                            "wow:nitro_double_fire_indoor",
                            "wow:nitro_double_fire_distant_outdoor",
                            "wow:nitro_double_fire_distant_indoor"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/express/express",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow:nitro_round"
            ),
            COLT_SAA_ITEM_ID, new WeaponProfile(
                    COLT_SAA_ITEM_ID,
                    new WeaponTuningSet(
                            24.0F,
                            100.0D,
                            12,
                            0.12F,
                            6,
                            40,
                            1.20F,
                            1.00F,
                            3.5F,
                            3.0F,
                            5.5F
                    ),
                    new WeaponAudioSet(
                            "wow:colt_saa_fire_outdoor",
                            "wow:nitro_double_fire_indoor",
                            "wow:nitro_double_fire_distant_outdoor",
                            "wow:nitro_double_fire_distant_indoor"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/colt/colt",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow:45_colt_round"
            ),
            MAS_1873_ITEM_ID, new WeaponProfile(
                    MAS_1873_ITEM_ID,
                    new WeaponTuningSet(
                            12.0F,
                            100.0D,
                            12,
                            0.14F,
                            6,
                            40,
                            1.20F,
                            1.00F,
                            3.5F,
                            3.0F,
                            5.5F
                    ),
                    new WeaponAudioSet(
                            "wow:mas1873_fire",
                            "wow:mas1873_fire",
                            "wow:mas1873_fire",
                            "wow:mas1873_fire"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/mas1873/mas1873",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow:11mm_mas_round"
            )
    );

    private WeaponProfileCatalog() {
    }

    /**
     * Needs an exact, namespaced match: "wow:colt_saa" returns the shared profile, while
     * "colt_saa" throws IllegalArgumentException naming the id.
     */
    public static WeaponProfile getRequiredProfile(String weaponItemId) {
        WeaponProfile profile = PROFILES.get(weaponItemId);
        if (profile == null) {
            throw new IllegalArgumentException("No weapon profile for id: " + weaponItemId);
        }
        return profile;
    }

    /**
     * An unknown weapon id fails first, inside getRequiredProfile. For the nitro double,
     * "wow:nitro_round" parses to namespace wow and path nitro_round before the item registry
     * lookup.
     */
    public static Item resolveAmmoItemForWeapon(String weaponItemId) {
        WeaponProfile profile = getRequiredProfile(weaponItemId);
        ResourceLocation ammoId = ResourceLocation.tryParse(profile.ammoItemId());
        // tryParse reports a malformed id as null rather than throwing, so this check converts it
        // to an IllegalStateException.
        if (ammoId == null) {
            throw new IllegalStateException("Invalid ammo item id: " + profile.ammoItemId());
        }

        Item ammoItem = BuiltInRegistries.ITEM.get(ammoId);
        // The item registry answers an unregistered key with air, so the air comparison is what
        // catches an ammo item that was never registered.
        if (ammoItem == null || ammoItem == Items.AIR) {
            throw new IllegalStateException("Missing ammo item for id: " + ammoId);
        }
        return ammoItem;
    }

    /**
     * Every id used in PROFILES matches one of these cases and is answered straight from a
     * ModSounds supplier, whose get() needs sound registration to have run. Any other id goes to
     * the registry lookup. A null id throws NullPointerException at the switch, as switching on a
     * null String does.
     */
    public static SoundEvent resolveSoundEvent(String soundId) {
        return switch (soundId) {
            case "wow:nitro_double_fire_outdoor" -> ModSounds.NITRO_DOUBLE_FIRE_OUTDOOR.get();
            case "wow:nitro_double_fire_indoor" -> ModSounds.NITRO_DOUBLE_FIRE_INDOOR.get();
            case "wow:nitro_double_fire_distant_outdoor" -> ModSounds.NITRO_DOUBLE_FIRE_DISTANT_OUTDOOR.get();
            case "wow:nitro_double_fire_distant_indoor" -> ModSounds.NITRO_DOUBLE_FIRE_DISTANT_INDOOR.get();
            case "wow:colt_saa_fire_outdoor" -> ModSounds.COLT_SAA_FIRE_OUTDOOR.get();
            case "wow:mas1873_fire" -> ModSounds.MAS_1873_FIRE.get();
            default -> resolveFromRegistry(soundId);
        };
    }

    private static SoundEvent resolveFromRegistry(String soundId) {
        // A malformed id counts as a caller error and throws IllegalArgumentException; a
        // well-formed but unregistered one throws IllegalStateException below.
        ResourceLocation id = ResourceLocation.tryParse(soundId);
        if (id == null) {
            throw new IllegalArgumentException("Invalid sound id: " + soundId);
        }
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(id);
        // A missing key and the registry's empty sound are both treated as absent, so this path
        // never hands back SoundEvents.EMPTY.
        if (sound == null || sound == SoundEvents.EMPTY) {
            throw new IllegalStateException("Missing sound event for id: " + soundId);
        }
        return sound;
    }
}
