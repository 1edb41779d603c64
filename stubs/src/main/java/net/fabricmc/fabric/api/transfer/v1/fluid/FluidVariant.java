// Stand-in for Fabric API's FluidVariant: a fluid, without an amount.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.class_3611;
import net.minecraft.class_3612;

public final class FluidVariant {

    private final class_3611 fluid;

    private FluidVariant(class_3611 fluid) {
        this.fluid = fluid;
    }

    /**
     * Accepts any fluid here; Fabric API throws IllegalArgumentException for a flowing fluid other
     * than empty.
     */
    public static FluidVariant of(class_3611 fluid) {
        return new FluidVariant(fluid);
    }

    public boolean isBlank() {
        return fluid == class_3612.field_15906;
    }

    public class_3611 getFluid() {
        return fluid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidVariant other && other.fluid == fluid;
    }

    @Override
    public int hashCode() {
        return fluid.hashCode();
    }
}
