package com.obnorel.resource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.obnorel.datapack.RbResourceDefs;

import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

/**
 * One registered resource definition: the result stack and its colour.
 */
public record ObnoRelResource(class_1799 result, int color) {

    /**
     * {@code '#F5BF42'} → packed {@code 0xF5BF42}. Also accepts the bare {@code 'F5BF42'} form.
     *
     * <p>The value is written back as {@code #RRGGBB}, using only the low 24 bits.
     */
    public static final Codec<Integer> COLOR_CODEC = Codec.STRING.comapFlatMap(value -> {
        // Strips exactly one leading '#'. "##F5BF42" is left with seven characters and is rejected
        // by the length check.
        var hex = value.startsWith("#") ? value.substring(1) : value;
        try {
            // Checking the length first keeps the parsed value within six hex digits, at most
            // 0xFFFFFF, so the cast to int never truncates.
            return hex.length() != 6
                    ? DataResult.error(() -> "expected a 6 digit hex colour, got '" + value + "'")
                    : DataResult.success((int) Long.parseLong(hex, 16));
        } catch (NumberFormatException ignored) {
            return DataResult.error(() -> "not a hex colour: '" + value + "'");
        }
    }, value -> String.format(Locale.ROOT, "#%06X", value & 0xFFFFFF));

    /**
     * A single result stack from {@code {"id", "count"?}}. Lenient: an unknown {@code id} yields
     * an empty stack instead of an error.
     */
    public static final Codec<class_1799> LENIENT_RESULT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(stack -> stack.method_7960() ? class_2960.method_60656("air") : class_7923.field_41178.method_10221(stack.method_7909())),
            Codec.INT.lenientOptionalFieldOf("count", 1).forGetter(class_1799::method_7947)
    ).apply(instance, (item, count) -> {
        // An unknown id becomes an empty stack instead of a decode error, so the definition still
        // loads and find() later treats it as absent. Count is not range-checked here.
        class_1792 resolved = class_7923.field_41178.method_10223(item);
        return resolved == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(resolved, count);
    }));

    public static final Codec<ObnoRelResource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            LENIENT_RESULT_CODEC.fieldOf("result").forGetter(ObnoRelResource::result),
            COLOR_CODEC.fieldOf("color").forGetter(ObnoRelResource::color)
    ).apply(instance, ObnoRelResource::new));

    /**
     * Looks up a resource definition. A non-empty result is required: a definition whose result is
     * empty counts as not found.
     */
    public static Optional<ObnoRelResource> find(@Nullable class_5455 registries, @Nullable class_2960 resource) {
        // Definitions left with an empty result by the lenient result codec are filtered out here.
        // Callers therefore never see an empty result.
        return RbResourceDefs.get(resource).filter(def -> !def.result().method_7960());
    }

    /** @return the colour's RGB bits */
    public int tint() {
        // Masks off any high bits, e.g. 0xFFF5BF42 gives 0xF5BF42. This matches the low 24 bits
        // COLOR_CODEC writes back.
        return color & 0xFFFFFF;
    }

}
