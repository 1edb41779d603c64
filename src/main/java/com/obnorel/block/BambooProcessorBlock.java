/*
 * Holds a tier's lane count and entity type, builds the entity from that type and lets it tick on
 * the server only. Using the block opens the entity's menu on the server, and replacing it with
 * another block drops the entity's contents first.
 */
package com.obnorel.block;

import com.mojang.serialization.MapCodec;
import com.obnorel.block.entity.BambooProcessorBlockEntity;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The block of the four processor tiers. The tier's type builds the entity with its lane count;
 * using the block opens the processor menu.
 */
public class BambooProcessorBlock extends class_2237 {

    /**
     * In this class it is used only to rebuild the block in the codec; the entity gets whatever
     * the type builds.
     */
    private final int lanes;
    private final Supplier<? extends class_2591<BambooProcessorBlockEntity>> type;

    public BambooProcessorBlock(int lanes, Supplier<? extends class_2591<BambooProcessorBlockEntity>> type,
                                class_4970.class_2251 properties) {
        super(properties);
        this.lanes = lanes;
        this.type = type;
    }

    /** The codec carries only the properties, so the lane count comes from this instance. */
    @Override
    protected MapCodec<? extends BambooProcessorBlock> method_53969() {
        return method_54094(properties -> new BambooProcessorBlock(lanes, type, properties));
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each tier passes its own type, so the entity built here depends on the supplier this
        // block was given.
        return type.get().method_11032(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker on the client; method_31618 gives one only when the requested type matches
        // this tier's type.
        return level.field_9236 ? null
            : method_31618(type, this.type.get(), (world, pos, blockState, processor) -> processor.serverTick());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Returns the same result on both sides, even when the entity at pos is missing or of
        // another class.
        if (!level.field_9236 && level.method_8321(pos) instanceof BambooProcessorBlockEntity processor) {
            player.method_17355(processor);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // A state change of the same block keeps the contents; the drop comes before
        // super.method_9536 so the entity is still present.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof BambooProcessorBlockEntity processor) {
            processor.dropContents();
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
