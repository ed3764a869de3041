// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /**
     * Both hands stay empty in this stub, as nothing sets them; real mobs can be given held items.
     */
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    protected Mob(Level level, float width, float height, float eyeHeight, double maxHealth, double movementSpeed) {
        super(level, width, height, eyeHeight, maxHealth, movementSpeed);
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }
}
