// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Only three sources, with fixed holders rather than registry entries.
     */
    private static final Holder<DamageType> PLAYER = Holder.direct(new DamageType("player"));
    private static final Holder<DamageType> MOB = Holder.direct(new DamageType("mob"));
    private static final Holder<DamageType> MAGIC = Holder.direct(new DamageType("magic"));

    public DamageSource playerAttack(Player player) {
        return new DamageSource(PLAYER, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(MOB, mob);
    }

    public DamageSource magic() {
        return new DamageSource(MAGIC);
    }
}
