// Stand-in for Minecraft, not the library itself.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    default boolean isBound() {
        return true;
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }
}
