// Stand-in for DataFixerUpper, not the library itself.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import java.util.function.Function;

/** Reads a value from the fields of a JSON object (the host only reads data packs, it never writes them). */
public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    private MapCodec(Function<JsonObject, A> decoder) {
        this.decoder = decoder;
    }

    /** Host: a codec from its reading direction. */
    public static <A> MapCodec<A> of(Function<JsonObject, A> decoder) {
        return new MapCodec<>(decoder);
    }

    /** Host: decodes; throws on malformed input. */
    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    /** from, the writing direction, is never run here. */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new MapCodec<>(json -> to.apply(decode(json)));
    }
}
