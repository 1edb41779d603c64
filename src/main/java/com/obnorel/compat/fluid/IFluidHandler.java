package com.obnorel.compat.fluid;

import javax.annotation.Nullable;

/**
 * Multi-tank fluid inventory, modelled on Forge's {@code IFluidHandler}.
 */
public interface IFluidHandler {

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    int fill(FluidStack resource, FluidAction action);

    FluidStack drain(FluidStack resource, FluidAction action);

    FluidStack drain(int maxDrain, FluidAction action);

    /**
     * Passed to fill and drain to choose between a dry run (SIMULATE) and a real change (EXECUTE).
     */
    enum FluidAction {
        SIMULATE,
        EXECUTE;

        public boolean execute() {
            return this == EXECUTE;
        }

        public boolean simulate() {
            return this == SIMULATE;
        }
    }

    /**
     * True only for a non-null, non-empty stack, so a {@code null} result is treated as nothing.
     */
    static boolean safeCheck(@Nullable final FluidStack stack) {
        return stack != null && !stack.isEmpty();
    }
}
