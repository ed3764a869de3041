// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Unlike Minecraft's record, which also holds an optional custom color, this one keeps only the
 * potion and custom effects.
 */
public record PotionContents(Optional<Holder<Potion>> potion, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), List.of());

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), List.of());
    }

    /** The potion's effects, then the custom ones. */
    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>(potion.map(p -> p.value().getEffects()).orElse(List.of()));
        all.addAll(customEffects);
        return all;
    }
}
