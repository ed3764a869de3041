// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armor, 40 off hand. */
public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final Player player;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? slots[selected] : ItemStack.EMPTY;
    }

    /** Merges into matching stacks (selected slot, off hand, then main order), then fills empty main slots. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int[] order = new int[MAIN_SIZE + 2];
        order[0] = selected;
        order[1] = SLOT_OFFHAND;
        for (int i = 0; i < MAIN_SIZE; i++) order[i + 2] = i;
        for (int slot : order) {
            ItemStack here = slots[slot];
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                here.grow(Math.max(0, moved));
                stack.shrink(Math.max(0, moved));
                if (stack.isEmpty()) return true;
            }
        }
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            if (slots[slot].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                slots[slot] = stack.copyWithCount(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    /** inventoryTick of every slot's stack, with isSelected for the selected hotbar slot. */
    public void tick() {
        for (int slot = 0; slot < slots.length; slot++) {
            // Passes the slot's index in the 0-40 array; Minecraft passes the index within each
            // section (armor 0-3, off hand 0) and compares selected against that same index.
            if (!slots[slot].isEmpty()) slots[slot].inventoryTick(player.level(), player, slot, slot == selected);
        }
    }
}
