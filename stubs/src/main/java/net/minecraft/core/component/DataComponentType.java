// Stand-in for Minecraft, not the library itself.
package net.minecraft.core.component;

/** Key of one typed value in an item stack's components. */
public final class DataComponentType<T> {
}
