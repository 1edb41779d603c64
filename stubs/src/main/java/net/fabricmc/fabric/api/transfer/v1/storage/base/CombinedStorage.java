// Stand-in for Fabric API's CombinedStorage: its parts in order, inserting and extracting across them.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public class CombinedStorage<T, S extends Storage<T>> implements Storage<T> {

    public final List<S> parts;

    public CombinedStorage(List<S> parts) {
        this.parts = parts;
    }

    @Override
    public long insert(T resource, long maxAmount, TransactionContext transaction) {
        // There is no check for a blank resource or negative amount here; Fabric API throws for
        // them.
        long amount = 0;
        for (S part : parts) {
            if (amount >= maxAmount) break;
            amount += part.insert(resource, maxAmount - amount, transaction);
        }
        return amount;
    }

    @Override
    public long extract(T resource, long maxAmount, TransactionContext transaction) {
        long amount = 0;
        for (S part : parts) {
            if (amount >= maxAmount) break;
            amount += part.extract(resource, maxAmount - amount, transaction);
        }
        return amount;
    }

    @Override
    public Iterator<StorageView<T>> iterator() {
        // Collects every view up front; Fabric API iterates the parts lazily.
        List<StorageView<T>> views = new ArrayList<>();
        for (S part : parts) part.forEach(views::add);
        return views.iterator();
    }
}
