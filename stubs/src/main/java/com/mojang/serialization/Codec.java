// Replacement for DataFixerUpper's Codec: reads and writes values as Gson JSON (JsonOps), with only the
// builders the mod and the stand-in host use.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {

    Codec<String> STRING = of(json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string: " + json), JsonPrimitive::new);

    /**
     * Rejects a fractional number such as 1.5, which DataFixerUpper's Codec.INT truncates to 1.
     */
    Codec<Integer> INT = of(json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) return DataResult.error(() -> "Not a number: " + json);
        double value = json.getAsDouble();
        return value == Math.rint(value) && Math.abs(value) <= Integer.MAX_VALUE
                ? DataResult.success((int) value) : DataResult.error(() -> "Not an int: " + json);
    }, JsonPrimitive::new);

    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    @SuppressWarnings("unchecked")
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return read((JsonElement) input);
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return (DataResult<T>) write(value);
    }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, JsonElement> writer) {
        return new Codec<>() {
            @Override
            public DataResult<A> read(JsonElement json) {
                return reader.apply(json);
            }

            @Override
            public DataResult<JsonElement> write(A value) {
                return DataResult.success(writer.apply(value));
            }
        };
    }

    /** Always the supplied value; writes an empty object. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return of(json -> DataResult.success(value.get()), a -> new JsonObject());
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public DataResult<S> read(JsonElement json) {
                return self.read(json).flatMap(to);
            }

            @Override
            public DataResult<JsonElement> write(S value) {
                return self.write(from.apply(value));
            }
        };
    }

    /** A required field: a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(this, name, (json, codec) -> json == null
                ? DataResult.error(() -> "No key " + name + " in MapLike") : codec.read(json));
    }

    /** An optional field: a missing key is empty, a malformed value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<Optional<A>> read(JsonObject map) {
                JsonElement json = map.get(name);
                return json == null ? DataResult.success(Optional.empty()) : self.read(json).map(Optional::of);
            }

            @Override
            public DataResult<JsonObject> write(Optional<A> value, JsonObject into) {
                if (value.isEmpty()) return DataResult.success(into);
                return self.write(value.get()).map(json -> {
                    into.add(name, json);
                    return into;
                });
            }
        };
    }

    /** A lenient optional field: a missing key or a malformed value gives the default. */
    default MapCodec<A> lenientOptionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(this, name, (json, codec) -> json == null
                ? DataResult.success(defaultValue) : DataResult.success(codec.read(json).result().orElse(defaultValue)));
    }
}
