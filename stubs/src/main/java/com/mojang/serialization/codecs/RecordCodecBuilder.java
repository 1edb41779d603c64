// Replacement for DataFixerUpper's RecordCodecBuilder: records of one or two fields, each a MapCodec
// with the getter that writes it back.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {

    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {

        /**
         * Only two-field records exist here; DataFixerUpper's Instance.group has overloads for up
         * to sixteen fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new P2<>(first, second);
        }
    }

    public static final class P2<O, F1, F2> {

        private final RecordCodecBuilder<O, F1> first;
        private final RecordCodecBuilder<O, F2> second;

        P2(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            this.first = first;
            this.second = second;
        }

        public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new MapCodec<>() {
                @Override
                public DataResult<O> read(JsonObject map) {
                    // Stops at the first failing field, whereas DataFixerUpper's builder decodes
                    // every field and joins their error messages.
                    return first.codec.read(map).flatMap(a -> second.codec.read(map).map(b -> constructor.apply(a, b)));
                }

                @Override
                public DataResult<JsonObject> write(O value, JsonObject into) {
                    return first.codec.write(first.getter.apply(value), into)
                            .flatMap(object -> second.codec.write(second.getter.apply(value), object));
                }
            };
        }
    }
}
