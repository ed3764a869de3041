// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        /** Added to the base. */
        ADD_VALUE,
        /** amount x (base + additions) added on top. */
        ADD_MULTIPLIED_BASE,
        /** Whole value multiplied by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}
