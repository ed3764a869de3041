// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class Potions {
    /**
     * Direct holders here; Minecraft's are registry references.
     */
    public static final Holder<Potion> WATER = Holder.direct(new Potion());
    public static final Holder<Potion> HEALING = Holder.direct(new Potion(new MobEffectInstance(MobEffects.HEAL, 1)));
    public static final Holder<Potion> REGENERATION =
            Holder.direct(new Potion(new MobEffectInstance(MobEffects.REGENERATION, 900)));

    private Potions() {
    }
}
