/*
 * Holds a fluid and an amount in final fields. A stack counts as empty when the amount is zero or
 * below or the fluid is the empty-fluid constant, which EMPTY uses.
 */
package com.obnorel.compat.fluid;

import net.minecraft.class_3611;
import net.minecraft.class_3612;

/**
 * Immutable fluid-and-amount pair, modelled on Forge's {@code FluidStack}.
 */
public class FluidStack {

    public static final FluidStack EMPTY = new FluidStack(class_3612.field_15906, 0);

    private final class_3611 fluid;
    private final int amount;

    public FluidStack(final class_3611 fluid, final int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this.amount <= 0 || this.fluid == class_3612.field_15906;
    }

    public class_3611 getFluid() {
        return this.fluid;
    }

    public int getAmount() {
        return this.amount;
    }
}
