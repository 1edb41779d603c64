package com.obnorel.block;

import com.mojang.serialization.MapCodec;
import com.obnorel.block.entity.AutoMachineBlockEntity;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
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
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The block of the harvester, the planter and the growth accelerator. It faces the block its
 * machine works on; the entity comes from the factory and ticks on the server.
 */
public class AutoMachineBlock extends class_2237 {

    /** All six directions: a machine may work on the block above or below it too. */
    public static final class_2753 FACING = class_2741.field_12525;

    private final BiFunction<class_2338, class_2680, ? extends AutoMachineBlockEntity> factory;
    private final Supplier<? extends class_2591<? extends AutoMachineBlockEntity>> type;

    /**
     * The factory and the type must describe the same entity class; ModBlocks keeps them in
     * step.
     */
    public AutoMachineBlock(BiFunction<class_2338, class_2680, ? extends AutoMachineBlockEntity> factory,
                            Supplier<? extends class_2591<? extends AutoMachineBlockEntity>> type,
                            class_4970.class_2251 properties) {
        super(properties);
        this.factory = factory;
        this.type = type;
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends AutoMachineBlock> method_53969() {
        return method_54094(properties -> new AutoMachineBlock(factory, type, properties));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The machine faces the way the player looks, so it works on the block behind it.
        return method_9564().method_11657(FACING, context.method_7715());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return factory.apply(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        return level.field_9236 ? null
            : method_31618(type, this.type.get(), (world, pos, blockState, machine) -> machine.serverTick());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!(level.method_8321(pos) instanceof AutoMachineBlockEntity machine)) {
            return class_1269.field_5811;
        }
        // A held stack feeds the machine; an empty hand takes its buffer, all of it when sneaking.
        class_1799 held = player.method_6047();
        boolean done = held.method_7960() ? machine.handTake(player, player.method_5715()) : machine.handInsert(held, player);
        return done ? class_1269.method_29236(level.field_9236) : class_1269.field_5811;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a real removal empties the buffer; a state change of the same block keeps it.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof AutoMachineBlockEntity machine) {
            machine.dropContents();
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
