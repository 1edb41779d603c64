/*
 * Defines the hopper block with FACING and ENABLED, builds its entity from the supplied type and
 * lets it tick on the server only. Placement sets FACING from the clicked face. ENABLED is
 * recomputed from redstone power when the block is first added and on every neighbour change, so
 * it follows power without a tick. Using the block opens the entity's menu on the server, and
 * replacing it with a different block drops the entity's contents before the parent removal runs.
 */
package com.obnorel.block;

import com.mojang.serialization.MapCodec;
import com.obnorel.block.entity.BambooHopperBlockEntity;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The bamboo hopper. Like a vanilla hopper it faces down or sideways, into the block it was
 * placed against, and it is disabled while it receives redstone power.
 */
public class BambooHopperBlock extends class_2237 {

    public static final class_2753 FACING = class_2741.field_12545;
    public static final class_2746 ENABLED = class_2741.field_12515;

    /**
     * Read through get() only when an entity or ticker is needed, not when the block is built.
     */
    private final Supplier<? extends class_2591<BambooHopperBlockEntity>> type;

    public BambooHopperBlock(Supplier<? extends class_2591<BambooHopperBlockEntity>> type, class_4970.class_2251 properties) {
        super(properties);
        this.type = type;
        // A new hopper faces down and is enabled until the first power check says otherwise.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11033).method_11657(ENABLED, true));
    }

    @Override
    protected MapCodec<? extends BambooHopperBlock> method_53969() {
        return method_54094(properties -> new BambooHopperBlock(type, properties));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, ENABLED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Placed against a side it faces that block; placed on a top or bottom face it faces down.
        class_2350 facing = context.method_8038().method_10153();
        // Example: placed against the east face of a block, the side is east and its opposite
        // west, so the hopper faces west into that block; against an underside the opposite is up,
        // which is replaced by down.
        return method_9564().method_11657(FACING, facing == class_2350.field_11036 ? class_2350.field_11033 : facing);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return type.get().method_11032(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The client gets no ticker; on the server method_31618 gives one only when the requested
        // type is this hopper's type.
        return level.field_9236 ? null
            : method_31618(type, this.type.get(), (world, pos, blockState, hopper) -> hopper.serverTick());
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean notify) {
        // Skipped when only this hopper's own state changed, as when updateEnabled rewrites
        // ENABLED, so the check runs for a newly placed block.
        if (!oldState.method_27852(state.method_26204())) {
            updateEnabled(level, pos, state);
        }
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        // Any neighbour update reads the power again, so a change in a nearby redstone source
        // toggles ENABLED.
        updateEnabled(level, pos, state);
    }

    /** ENABLED follows redstone power: a powered hopper is off. */
    private void updateEnabled(class_1937 level, class_2338 pos, class_2680 state) {
        boolean enabled = !level.method_49803(pos);
        // Writes only when the value differs, so repeated updates at the same power change no
        // block state.
        if (enabled != state.method_11654(ENABLED)) {
            level.method_8652(pos, state.method_11657(ENABLED, enabled), 2);
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The menu opens only on the server; both sides return the same result even when no hopper
        // entity is found.
        if (!level.field_9236 && level.method_8321(pos) instanceof BambooHopperBlockEntity hopper) {
            player.method_17355(hopper);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // dropContents runs before super.method_9536, while the entity can still be found at pos.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof BambooHopperBlockEntity hopper) {
            hopper.dropContents();
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
