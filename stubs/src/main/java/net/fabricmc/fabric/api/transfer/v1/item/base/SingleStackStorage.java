// Stand-in for Fabric API's SingleStackStorage: one stack read and written through getStack and setStack,
// rolled back through setStack on abort.
package net.fabricmc.fabric.api.transfer.v1.item.base;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;

public abstract class SingleStackStorage extends SnapshotParticipant<class_1799> implements SingleSlotStorage<ItemVariant> {

    protected abstract class_1799 getStack();

    protected abstract void setStack(class_1799 stack);

    protected boolean canInsert(ItemVariant variant) {
        return true;
    }

    protected boolean canExtract(ItemVariant variant) {
        return true;
    }

    protected int getCapacity(ItemVariant variant) {
        return variant.getItem().method_7882();
    }

    @Override
    public boolean isResourceBlank() {
        return getStack().method_7960();
    }

    @Override
    public ItemVariant getResource() {
        return ItemVariant.of(getStack());
    }

    @Override
    public long getAmount() {
        return getStack().method_7947();
    }

    @Override
    public long getCapacity() {
        return getCapacity(getResource());
    }

    @Override
    public long insert(ItemVariant variant, long maxAmount, TransactionContext transaction) {
        class_1799 stack = getStack();
        if (variant.isBlank() || maxAmount <= 0 || !(stack.method_7960() || variant.matches(stack)) || !canInsert(variant)) return 0;
        int inserted = (int) Math.min(maxAmount, getCapacity(variant) - stack.method_7947());
        if (inserted <= 0) return 0;
        updateSnapshots(transaction);
        setStack(variant.toStack(stack.method_7947() + inserted));
        return inserted;
    }

    @Override
    public long extract(ItemVariant variant, long maxAmount, TransactionContext transaction) {
        class_1799 stack = getStack();
        if (variant.isBlank() || maxAmount <= 0 || stack.method_7960() || !variant.matches(stack) || !canExtract(variant)) return 0;
        int extracted = (int) Math.min(maxAmount, stack.method_7947());
        updateSnapshots(transaction);
        setStack(stack.method_46651(stack.method_7947() - extracted));
        return extracted;
    }

    @Override
    protected class_1799 createSnapshot() {
        return getStack().method_7972();
    }

    @Override
    protected void readSnapshot(class_1799 snapshot) {
        setStack(snapshot);
    }
}
