// Stand-in for Fabric API's SingleStackStorage: one stack read and written through getStack and setStack,
// rolled back through setStack on abort. As documented, the stack getStack returns may be changed in place,
// each change directly followed by setStack with it; a snapshot keeps that stack and sets a copy.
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
        // A blank variant or a negative amount gives 0 here, where Fabric API throws
        // IllegalArgumentException.
        if (variant.isBlank() || maxAmount <= 0 || !(stack.method_7960() || variant.matches(stack)) || !canInsert(variant)) return 0;
        int inserted = (int) Math.min(maxAmount, getCapacity(variant) - stack.method_7947());
        if (inserted <= 0) return 0;
        updateSnapshots(transaction);
        stack = getStack();
        if (stack.method_7960()) {
            stack = variant.toStack(inserted);
        } else {
            stack.method_7933(inserted);
        }
        setStack(stack);
        return inserted;
    }

    @Override
    public long extract(ItemVariant variant, long maxAmount, TransactionContext transaction) {
        class_1799 stack = getStack();
        // As in insert, a blank variant or a negative amount gives 0 here instead of the exception
        // Fabric API throws.
        if (variant.isBlank() || maxAmount <= 0 || stack.method_7960() || !variant.matches(stack) || !canExtract(variant)) return 0;
        int extracted = (int) Math.min(maxAmount, stack.method_7947());
        updateSnapshots(transaction);
        stack = getStack();
        stack.method_7934(extracted);
        setStack(stack);
        return extracted;
    }

    @Override
    protected class_1799 createSnapshot() {
        class_1799 original = getStack();
        setStack(original.method_7972());
        return original;
    }

    @Override
    protected void readSnapshot(class_1799 snapshot) {
        setStack(snapshot);
    }
}
