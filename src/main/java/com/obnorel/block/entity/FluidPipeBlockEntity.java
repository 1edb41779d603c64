/*
 * Moves fluid out of neighbouring tanks on each face that isExtracting marks. For each such face,
 * it skips neighbours that are themselves fluid pipes and simulates how much the neighbour could
 * drain. It then walks the gathered destinations in list order, filling each with as much as it
 * accepts until that amount is used up. isConduit and hasCapabilityAt supply the base class's pipe
 * and endpoint checks.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.block.BambooFluidPipeBlock;
import com.obnorel.compat.RbCaps;
import com.obnorel.compat.fluid.FluidStack;
import com.obnorel.compat.fluid.IFluidHandler;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Fluid pipe: on each extracting face, pulls fluid from the adjacent non-pipe {@link IFluidHandler}
 * and pushes it to the destinations gathered by {@link BambooPipeBlockEntity}. Uses SIMULATE/EXECUTE
 * round-trips, so a destination tank only ever accepts what it can store.
 */
public class FluidPipeBlockEntity extends BambooPipeBlockEntity {
    public FluidPipeBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BAMBOO_FLUID_PIPE.get(), pos, state);
    }

    @Override
    protected boolean isConduit(class_2680 state) {
        return state.method_26204() instanceof BambooFluidPipeBlock;
    }

    @Override
    protected boolean hasCapabilityAt(class_3218 level, class_2338 pos, class_2350 side) {
        return RbCaps.fluidHandlerAt(level, pos, side) != null;
    }

    @Override
    protected void transfer(class_3218 level) {
        for (class_2350 direction : class_2350.values()) {
            if (!isExtracting(direction)) {
                continue;
            }
            class_2338 sourcePos = field_11867.method_10093(direction);
            if (isConduit(level.method_8320(sourcePos))) {
                continue; // only extract from non-pipe neighbours
            }
            // The source is queried on the face that points back at this pipe.
            IFluidHandler source = RbCaps.fluidHandlerAt(level, sourcePos, direction.method_10153());
            if (source == null) {
                continue;
            }
            // Destinations are gathered from the source position; if there are none, the source is
            // not even simulated.
            List<Destination> destinations = gatherDestinations(level, sourcePos);
            if (destinations.isEmpty()) {
                continue;
            }
            // A simulated drain of Integer.MAX_VALUE measures everything the source would give up,
            // without moving any fluid.
            FluidStack available = source.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
            if (available.isEmpty()) {
                continue;
            }
            int remaining = available.getAmount();
            for (Destination destination : destinations) {
                if (remaining <= 0) {
                    break;
                }
                IFluidHandler handler = RbCaps.fluidHandlerAt(level, destination.pos(), destination.side());
                if (handler == null) {
                    continue;
                }
                // fits is simulated against the full available stack, so it can exceed remaining,
                // and the min caps it. Example: with 1000 available and a first tank that fits
                // 300, that tank gets 300 and the next tank gets at most 700, even if it could
                // take 1000.
                int fits = handler.fill(available, IFluidHandler.FluidAction.SIMULATE);
                int toMove = Math.min(fits, remaining);
                if (toMove > 0) {
                    FluidStack drained = source.drain(toMove, IFluidHandler.FluidAction.EXECUTE);
                    handler.fill(drained, IFluidHandler.FluidAction.EXECUTE);
                    // remaining drops by the amount actually drained, which can be less than
                    // toMove.
                    remaining -= drained.getAmount();
                }
            }
        }
    }
}
