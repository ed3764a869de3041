/*
 * Wraps an existing damage source, keeping its damage type, direct entity and causing entity, and
 * replaces only the death message. pickMessageKey turns the stored key into a concrete translation
 * key. getLocalizedDeathMessage then fills in the victim's name and, for attacker keys, the
 * attacker's name.
 */
package dev.llama.wow.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LocationShotDamageSource extends DamageSource {
    private final String messageKey;

    public LocationShotDamageSource(DamageSource baseDamageSource, String messageKey) {
        super(baseDamageSource.typeHolder(), baseDamageSource.getDirectEntity(), baseDamageSource.getEntity());
        this.messageKey = messageKey;
    }

    @Override
    public Component getLocalizedDeathMessage(LivingEntity livingEntity) {
        Entity attacker = getEntity();
        String selectedKey = pickMessageKey(livingEntity, attacker != null);

        // Only attacker keys (".player." or a ".player" suffix) get the attacker's name as a second
        // argument. All other keys get the victim's name alone.
        if (attacker != null && (selectedKey.contains(".player.") || selectedKey.endsWith(".player"))) {
            return Component.translatable(selectedKey, livingEntity.getDisplayName(), attacker.getDisplayName());
        }

        return Component.translatable(selectedKey, livingEntity.getDisplayName());
    }

    private String pickMessageKey(LivingEntity livingEntity, boolean hasAttacker) {
        // Headshot and bodyshot keys pick at random from three generic variants, plus a player
        // variant when there is an attacker. With an attacker, each of the four keys has a 1-in-4
        // chance, drawn from the victim's random source.
        if ("death.attack.wow.headshot".equals(messageKey)) {
            List<String> candidates = new ArrayList<>(List.of(
                "death.attack.wow.headshot.generic.1",
                "death.attack.wow.headshot.generic.2",
                "death.attack.wow.headshot.generic.3"
            ));
            if (hasAttacker) {
                candidates.add("death.attack.wow.headshot.player.1");
            }
            return candidates.get(livingEntity.getRandom().nextInt(candidates.size()));
        }
        if ("death.attack.wow.bodyshot".equals(messageKey)) {
            List<String> candidates = new ArrayList<>(List.of(
                "death.attack.wow.bodyshot.generic.1",
                "death.attack.wow.bodyshot.generic.2",
                "death.attack.wow.bodyshot.generic.3"
            ));
            if (hasAttacker) {
                candidates.add("death.attack.wow.bodyshot.player.1");
            }
            return candidates.get(livingEntity.getRandom().nextInt(candidates.size()));
        }
        // Any other key gets a ".player" suffix when there is an attacker, which
        // getLocalizedDeathMessage then treats as an attacker key.
        if (hasAttacker) {
            return messageKey + ".player";
        }
        return messageKey;
    }
}
