/*
 * Fluid variant of the shared pipe block. An arm links either to another fluid pipe or to a
 * neighbour that has a fluid handler on the face turned toward this pipe, looked up through
 * RbCaps. withProperties rebuilds a fluid pipe with the same block entity supplier, so the codec
 * built in the base class produces this subclass again rather than a plain pipe.
 */
package com.obnorel.block;

import com.obnorel.block.entity.BambooPipeBlockEntity;
import com.obnorel.compat.RbCaps;

import java.util.function.Supplier;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/** The fluid pipe: connects to other fluid pipes and to blocks exposing a fluid handler. */
public class BambooFluidPipeBlock extends BambooPipeBlock {

    public BambooFluidPipeBlock(Supplier<? extends class_2591<? extends BambooPipeBlockEntity>> blockEntityType,
                                class_4970.class_2251 properties) {
        super(blockEntityType, properties);
    }

    @Override protected BambooPipeBlock withProperties(class_4970.class_2251 properties) {
        return new BambooFluidPipeBlock(blockEntityType, properties);
    }

    @Override protected boolean isConduit(class_2680 state) {
        // The instanceof test also accepts subclasses of the fluid pipe, but it rejects item
        // pipes, so the two kinds of pipe never join.
        return state.method_26204() instanceof BambooFluidPipeBlock;
    }

    @Override protected boolean hasCapabilityAt(class_3218 level, class_2338 pos, class_2350 side) {
        // The side is used as given, so the caller must already pass the face of the block at pos
        // that points back toward the pipe.
        return RbCaps.fluidHandlerAt(level, pos, side) != null;
    }

    @Override protected boolean canConnect(class_1937 level, class_2338 pos, class_2350 direction) {
        class_2680 state = level.method_8320(pos);
        // Here pos is the neighbour's position, so the handler is queried on the opposite of
        // direction. For example, an arm toward north checks the south face of the block to the
        // north.
        return isConduit(state) || RbCaps.fluidHandlerAt(level, pos, direction.method_10153()) != null;
    }
}
