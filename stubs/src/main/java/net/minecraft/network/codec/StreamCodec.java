// Stand-in for Minecraft, not the library itself.
package net.minecraft.network.codec;

import java.util.function.Function;

/** The host sends nothing over a network: a stream codec is only the value the serializers hand out, never run. */
public interface StreamCodec<B, V> {
    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return new StreamCodec<>() {
        };
    }
}
