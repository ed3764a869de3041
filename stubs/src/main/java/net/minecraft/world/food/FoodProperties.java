// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
