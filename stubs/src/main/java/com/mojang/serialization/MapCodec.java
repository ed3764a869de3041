// Stand-in for DataFixerUpper, not the library itself.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import java.util.function.Function;

/** Reads a value from the fields of a JSON object and writes it back into one. */
public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;
    private final Function<A, JsonObject> encoder;

    private MapCodec(Function<JsonObject, A> decoder, Function<A, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /** Host: a codec from its two directions. */
    public static <A> MapCodec<A> of(Function<JsonObject, A> decoder, Function<A, JsonObject> encoder) {
        return new MapCodec<>(decoder, encoder);
    }

    /** Host: decodes; throws on malformed input. */
    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    public JsonObject encode(A value) {
        return encoder.apply(value);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new MapCodec<>(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }
}
