/*
 * Maps each of four weapon item ids to a fixed profile and turns the string ids in those profiles
 * into registry objects. getRequiredProfile is the shared lookup. resolveAmmoItemForWeapon calls
 * it, parses the profile's ammo id and fetches that item from the item registry. resolveSoundEvent
 * takes any audio id and returns a sound event, first from ModSounds suppliers and otherwise from
 * the sound registry. The map is built once when the class loads and never changes, and every
 * failed lookup throws instead of returning null.
 */
package dev.llama.wow.revolvers.item.profile;

import dev.llama.wow.revolvers.sound.ModSounds;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class WeaponProfileCatalog {
    /**
     * Each constant is both a PROFILES key and the weaponItemId stored in that profile, so a
     * profile fetched by id always reports the same id back.
     */
    public static final String NITRO_DOUBLE_ITEM_ID = "wow_revolvers:nitro_double";
    public static final String COLT_SAA_ITEM_ID = "wow_revolvers:colt_saa";
    public static final String MAS_1873_ITEM_ID = "wow_revolvers:mas1873";
    public static final String COLT_M1917_ITEM_ID = "wow_revolvers:colt_m1917";

    // Weapon-specific tuning and metadata, keyed by weapon item id.

    private static final Map<String, WeaponProfile> PROFILES = Map.of(
            NITRO_DOUBLE_ITEM_ID,
            new WeaponProfile(
                    NITRO_DOUBLE_ITEM_ID,
                    new WeaponTuningSet(40.0f, 100.0d, 12, 0.01f, 2, 40, 1.2f, 1.0f, 3.5f, 3.0f, 5.5f),
                    new WeaponAudioSet(
                            "wow_revolvers:nitro_double_fire_outdoor",
                            "wow_revolvers:nitro_double_fire_indoor",
                            "wow_revolvers:nitro_double_fire_distant_outdoor",
                            "wow_revolvers:nitro_double_fire_distant_indoor"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/express/express",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow_revolvers:nitro_round"
            ),
            COLT_SAA_ITEM_ID,
            new WeaponProfile(
                    COLT_SAA_ITEM_ID,
                    new WeaponTuningSet(24.0f, 100.0d, 12, 0.12f, 6, 40, 1.2f, 1.0f, 3.5f, 3.0f, 5.5f),
                    new WeaponAudioSet(
                            "wow_revolvers:colt_saa_fire_outdoor",
                            "wow_revolvers:nitro_double_fire_indoor",
                            "wow_revolvers:nitro_double_fire_distant_outdoor",
                            "wow_revolvers:nitro_double_fire_distant_indoor"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/colt/colt",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow_revolvers:45_colt_round"
            ),
            MAS_1873_ITEM_ID,
            new WeaponProfile(
                    MAS_1873_ITEM_ID,
                    new WeaponTuningSet(12.0f, 100.0d, 12, 0.12f, 6, 40, 1.2f, 1.0f, 3.5f, 3.0f, 6.0f),
                    new WeaponAudioSet(
                            "wow_revolvers:mas1873_fire",
                            "wow_revolvers:mas1873_fire",
                            "wow_revolvers:mas1873_fire",
                            "wow_revolvers:mas1873_fire"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/mas1873/mas1873",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow_revolvers:11mm_mas_round"
            ),
            COLT_M1917_ITEM_ID,
            new WeaponProfile(
                    COLT_M1917_ITEM_ID,
                    new WeaponTuningSet(20.0f, 100.0d, 12, 0.06f, 6, 40, 1.2f, 1.0f, 3.5f, 3.0f, 5.0f),
                    new WeaponAudioSet(
                            "wow_revolvers:colt_m1917_fire_outdoor",
                            "wow_revolvers:colt_m1917_fire_indoor",
                            "wow_revolvers:nitro_double_fire_distant_outdoor",
                            "wow_revolvers:nitro_double_fire_distant_indoor"
                    ),
                    new WeaponPresentationSet(
                            "item/weapons/m1917/m1917",
                            "weapon_controller",
                            "fire",
                            null
                    ),
                    "wow_revolvers:45_acp_round"
            )
    );

    private WeaponProfileCatalog() {
    }

    /**
     * Does an exact, case-sensitive match against the four keys: "wow_revolvers:colt_saa" returns
     * the COLT_SAA_ITEM_ID profile with magazine size 6, but "colt_saa" without the namespace
     * throws IllegalArgumentException. A null id throws NullPointerException from the Map.of get
     * before the null check runs.
     */
    public static WeaponProfile getRequiredProfile(String weaponItemId) {
        WeaponProfile profile = PROFILES.get(weaponItemId);
        if (profile == null) {
            throw new IllegalArgumentException("No weapon profile for id: " + weaponItemId);
        }
        return profile;
    }

    /**
     * For COLT_SAA_ITEM_ID the ammo id is wow_revolvers:45_colt_round, which is parsed and then
     * looked up in the item registry. An unknown weapon id fails in getRequiredProfile before any
     * registry access.
     */
    public static Item resolveAmmoItemForWeapon(String weaponItemId) {
        WeaponProfile weaponProfile = getRequiredProfile(weaponItemId);

        // Look up the profile's ammo id in the item registry.
        ResourceLocation ammoId = ResourceLocation.tryParse(weaponProfile.ammoItemId());
        // tryParse returns null instead of throwing for malformed text such as uppercase letters.
        // The failure is an IllegalStateException because the bad id comes from the catalog, not
        // from the caller's argument.
        if (ammoId == null) {
            throw new IllegalStateException("Invalid ammo item id: " + weaponProfile.ammoItemId());
        }

        Item ammoItem = BuiltInRegistries.ITEM.get(ammoId);
        // The item registry answers an unregistered id with its default entry, air, so the AIR
        // comparison is what detects an ammo item that was never registered.
        if (ammoItem == null || ammoItem == Items.AIR) {
            throw new IllegalStateException("Missing ammo item for id: " + ammoId);
        }

        return ammoItem;
    }

    /**
     * Six ids resolve through the switch. Any other id, such as
     * wow_revolvers:colt_m1917_fire_outdoor used by the COLT_M1917_ITEM_ID profile, falls through
     * to resolveFromRegistry. A null id throws NullPointerException, because a String switch
     * without a null case rejects null.
     */
    public static SoundEvent resolveSoundEvent(String soundEventId) {
        // Known sounds are taken straight from their registry suppliers.
        return switch (soundEventId) {
            case "wow_revolvers:nitro_double_fire_outdoor" -> ModSounds.NITRO_DOUBLE_FIRE_OUTDOOR.get();
            case "wow_revolvers:nitro_double_fire_indoor" -> ModSounds.NITRO_DOUBLE_FIRE_INDOOR.get();
            case "wow_revolvers:nitro_double_fire_distant_outdoor" -> ModSounds.NITRO_DOUBLE_FIRE_DISTANT_OUTDOOR.get();
            case "wow_revolvers:nitro_double_fire_distant_indoor" -> ModSounds.NITRO_DOUBLE_FIRE_DISTANT_INDOOR.get();
            case "wow_revolvers:colt_saa_fire_outdoor" -> ModSounds.COLT_SAA_FIRE_OUTDOOR.get();
            case "wow_revolvers:mas1873_fire" -> ModSounds.MAS_1873_FIRE.get();
            default -> resolveFromRegistry(soundEventId);
        };
    }

    private static SoundEvent resolveFromRegistry(String soundEventId) {
        // Fall back to the registry only for sounds that are not explicitly handled above.
        ResourceLocation soundId = ResourceLocation.tryParse(soundEventId);
        // Unlike the ammo lookup, a malformed id here comes from the caller's argument, so it is
        // reported as IllegalArgumentException.
        if (soundId == null) {
            throw new IllegalArgumentException("Invalid sound id: " + soundEventId);
        }

        SoundEvent soundEvent = BuiltInRegistries.SOUND_EVENT.get(soundId);
        // Null marks an id absent from the sound registry, and the EMPTY comparison also rejects
        // the empty sound event, so that event is never returned.
        if (soundEvent == null || soundEvent == SoundEvents.EMPTY) {
            throw new IllegalStateException("Missing sound event for id: " + soundEventId);
        }
        return soundEvent;
    }
}
