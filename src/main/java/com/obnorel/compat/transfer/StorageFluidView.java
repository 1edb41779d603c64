package com.obnorel.compat.transfer;

import com.obnorel.compat.fluid.FluidStack;
import com.obnorel.compat.fluid.IFluidHandler;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

/**
 * Shows a Fabric fluid {@link Storage} as an {@link IFluidHandler} of one tank, in the manner of
 * {@link StorageItemView}.
 *
 * <p>Fabric counts droplets (81000 to the bucket), FluidStack millibuckets (1000 to the bucket).
 * Amounts are converted both ways, and only whole millibuckets are reported.</p>
 */
public class StorageFluidView implements IFluidHandler {

    private static final long DROPLETS_PER_MB = 81;

    private final Storage<FluidVariant> storage;

    public StorageFluidView(Storage<FluidVariant> storage) {
        this.storage = storage;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    /** What a drain could take out, i.e. the first fluid the storage holds. */
    @Override
    public FluidStack getFluidInTank(int tank) {
        return drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
    }

    @Override
    public int getTankCapacity(int tank) {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return fill(stack, FluidAction.SIMULATE) > 0;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return 0;
        try (Transaction tx = Transaction.openOuter()) {
            long inserted = storage.insert(FluidVariant.of(resource.getFluid()),
                    resource.getAmount() * DROPLETS_PER_MB, tx);
            // A simulation is always aborted; otherwise the fill is committed.
            if (action.simulate()) tx.abort(); else tx.commit();
            return (int) (inserted / DROPLETS_PER_MB);
        }
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isEmpty() ? FluidStack.EMPTY : drain(FluidVariant.of(resource.getFluid()), resource.getAmount(), action);
    }

    /** Drains the first fluid the storage holds. */
    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        for (StorageView<FluidVariant> view : storage) {
            if (!view.isResourceBlank() && view.getAmount() > 0) {
                return drain(view.getResource(), maxDrain, action);
            }
        }
        return FluidStack.EMPTY;
    }

    private FluidStack drain(FluidVariant variant, int maxDrain, FluidAction action) {
        if (maxDrain <= 0) return FluidStack.EMPTY;
        try (Transaction tx = Transaction.openOuter()) {
            long extracted = storage.extract(variant, maxDrain * DROPLETS_PER_MB, tx);
            if (action.simulate()) tx.abort(); else tx.commit();
            return extracted < DROPLETS_PER_MB ? FluidStack.EMPTY
                    : new FluidStack(variant.getFluid(), (int) (extracted / DROPLETS_PER_MB));
        }
    }
}
