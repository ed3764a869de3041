// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MilkBucketItem extends Item {
    public MilkBucketItem(Properties properties) {
        super(properties);
    }

    /** Drinking removes every effect (each removal posts its event); the bucket is used up. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide()) entity.removeAllEffects();
        stack.shrink(1);
        return stack;
    }
}
