// Stand-in for Minecraft, not the library itself.
package net.minecraft.core.component;

/** Key of one typed value in an item stack's components. */
public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
