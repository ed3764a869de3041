// Stand-in for Minecraft, not the library itself.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
