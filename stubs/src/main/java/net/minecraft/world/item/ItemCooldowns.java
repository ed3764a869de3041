// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

/** Per-item cooldowns counted in this object's own ticks (one per player tick). */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new IdentityHashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return endTicks.getOrDefault(item, tickCount) > tickCount;
    }

    public void addCooldown(Item item, int ticks) {
        endTicks.put(item, tickCount + ticks);
    }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
