// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    /** Instant effects act at once (one applyEffectTick), others are added as new instances; the potion is used up. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide()) {
            for (MobEffectInstance effect : stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).getAllEffects()) {
                if (effect.getEffect().value().isInstant()) {
                    effect.getEffect().value().applyEffectTick(entity, effect.getAmplifier());
                } else {
                    entity.addEffect(new MobEffectInstance(effect));
                }
            }
        }
        stack.shrink(1);
        return stack;
    }
}
