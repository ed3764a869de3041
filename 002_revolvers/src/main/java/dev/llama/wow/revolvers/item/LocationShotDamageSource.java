package dev.llama.wow.revolvers.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Damage source that carries a base localization key (e.g.
 * {@code "death.attack.wow_revolvers.headshot"}) and picks one of its
 * {@code .generic.N} / {@code .player.N} variants per victim. The victim always
 * renders first in the chat line.
 */
public class LocationShotDamageSource extends DamageSource {

    private final String messageKey;

    public LocationShotDamageSource(DamageSource baseDamageSource, String messageKey) {
        // Copies the type, direct entity and attacker from the base source, so damage handling and
        // kill credit stay the same and only the death message changes.
        super(baseDamageSource.typeHolder(), baseDamageSource.getDirectEntity(), baseDamageSource.getEntity());
        this.messageKey = messageKey;
    }

    @Override
    public Component getLocalizedDeathMessage(LivingEntity livingEntity) {
        Entity attacker = this.getEntity();
        String selectedKey = pickMessageKey(livingEntity, attacker != null);

        // Only attacker keys (".player." or a ".player" suffix) take the attacker as a second
        // argument. Every other key is translated with the victim alone, so the victim always
        // comes first.
        if (attacker != null && (selectedKey.contains(".player.") || selectedKey.endsWith(".player"))) {
            return Component.translatable(selectedKey, livingEntity.getDisplayName(), attacker.getDisplayName());
        }

        return Component.translatable(selectedKey, livingEntity.getDisplayName());
    }

    private String pickMessageKey(LivingEntity livingEntity, boolean hasAttacker) {
        if ("death.attack.wow_revolvers.headshot".equals(this.messageKey)) {
            List<String> candidates = new ArrayList<>(List.of(
                    "death.attack.wow_revolvers.headshot.generic.1",
                    "death.attack.wow_revolvers.headshot.generic.2",
                    "death.attack.wow_revolvers.headshot.generic.3"
            ));
            if (hasAttacker) {
                candidates.add("death.attack.wow_revolvers.headshot.player.1");
            }
            // With an attacker there are four candidates, so the player line is picked 1 time in
            // 4. Without one, the pick is among the three generic lines. The victim's random
            // source drives the choice.
            return candidates.get(livingEntity.getRandom().nextInt(candidates.size()));
        }

        if ("death.attack.wow_revolvers.bodyshot".equals(this.messageKey)) {
            List<String> candidates = new ArrayList<>(List.of(
                    "death.attack.wow_revolvers.bodyshot.generic.1",
                    "death.attack.wow_revolvers.bodyshot.generic.2",
                    "death.attack.wow_revolvers.bodyshot.generic.3"
            ));
            if (hasAttacker) {
                candidates.add("death.attack.wow_revolvers.bodyshot.player.1");
            }
            return candidates.get(livingEntity.getRandom().nextInt(candidates.size()));
        }

        // Any other key has no numbered variants. With an attacker it gets a ".player" suffix;
        // otherwise it is used as is.
        return hasAttacker ? this.messageKey + ".player" : this.messageKey;
    }
}
