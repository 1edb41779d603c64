// Replacement for DataFixerUpper's MapCodec: reads and writes one part of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's MapCodec, which decodes from any DynamicOps through a MapLike, this stub
 * works on Gson JsonObjects only, with read and write standing in for decode and encode.
 */
public abstract class MapCodec<A> {

    public abstract DataResult<A> read(JsonObject map);

    public abstract DataResult<JsonObject> write(A value, JsonObject into);

    /** A single field read by {@code reader} from the element under {@code name} (null when absent). */
    static <A> MapCodec<A> of(Codec<A> codec, String name, BiFunction<JsonElement, Codec<A>, DataResult<A>> reader) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> read(JsonObject map) {
                return reader.apply(map.get(name), codec);
            }

            @Override
            public DataResult<JsonObject> write(A value, JsonObject into) {
                return codec.write(value).map(json -> {
                    into.add(name, json);
                    return into;
                });
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<S> read(JsonObject map) {
                return self.read(map).map(to);
            }

            @Override
            public DataResult<JsonObject> write(S value, JsonObject into) {
                return self.write(from.apply(value), into);
            }
        };
    }

    /** The whole value as a JSON object. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public DataResult<A> read(JsonElement json) {
                return json.isJsonObject() ? self.read(json.getAsJsonObject()) : DataResult.error(() -> "Not a JSON object: " + json);
            }

            @Override
            public DataResult<JsonElement> write(A value) {
                return self.write(value, new JsonObject()).map(object -> object);
            }
        };
    }
}
