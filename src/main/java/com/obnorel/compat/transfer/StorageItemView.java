/*
 * Adapts a Fabric item Storage to the IItemHandler interface. The constructor checks once whether
 * the storage is an InventoryStorage: if it is, each handler slot maps to one of its slot views,
 * and otherwise the handler reports a single slot that covers the whole storage. Each read, insert
 * and extract opens its own outer Transaction. Simulated calls abort it and real ones commit it.
 * viewsForSlot and targetForSlot use the same slot test and fall back to the whole storage when
 * the index is out of range.
 */
package com.obnorel.compat.transfer;

import com.obnorel.compat.item.IItemHandler;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/**
 * Fabric の {@link Storage} を {@link IItemHandler} として見せる入力側ブリッジ。
 *
 * <p>{@link InventoryStorage} のように各スロットが個別ビューなら個々のスロットを
 * そのまま露出し、それ以外のストレージは単一スロットとして扱う。</p>
 */
public class StorageItemView implements IItemHandler {
    private final Storage<ItemVariant> storage;
    /**
     * Null when the storage is not an InventoryStorage; every slot lookup then goes to the whole
     * storage.
     */
    @Nullable
    private final List<SingleSlotStorage<ItemVariant>> slots;

    public StorageItemView(Storage<ItemVariant> storage) {
        this.storage = storage;
        List<SingleSlotStorage<ItemVariant>> slotViews = null;
        if (storage instanceof InventoryStorage inventory) {
            slotViews = inventory.getSlots();
        }
        this.slots = slotViews;
    }

    @Override
    public int getSlots() {
        // Without per-slot views, exactly one slot is reported.
        return slots != null ? slots.size() : 1;
    }

    @Override
    public class_1799 getStackInSlot(int slot) {
        // The transaction is never committed here, so closing it leaves the storage unchanged.
        try (Transaction tx = Transaction.openOuter()) {
            for (StorageView<ItemVariant> view : viewsForSlot(slot)) {
                if (!view.isResourceBlank() && view.getAmount() > 0) {
                    // Only the first non-blank view with a positive amount is returned. The amount
                    // is clamped before the int cast, so a view holding 3,000,000,000 items gives
                    // Integer.MAX_VALUE and not a negative value.
                    return view.getResource().toStack((int) Math.min(view.getAmount(), Integer.MAX_VALUE));
                }
            }
            return class_1799.field_8037;
        }
    }

    @Override
    public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
        // An empty input returns field_8037 without opening a transaction.
        if (stack.method_7960()) return class_1799.field_8037;
        try (Transaction tx = Transaction.openOuter()) {
            long inserted = targetForSlot(slot).insert(ItemVariant.of(stack), stack.method_7947(), tx);
            // シミュレーションは常に中断。それ以外はコミット。
            if (simulate) tx.abort(); else tx.commit();
            // If 4 of a 10-count stack fit, the remainder is stack.method_46651(6). If all 10 fit,
            // field_8037 is returned.
            return inserted >= stack.method_7947()
                    ? class_1799.field_8037
                    : stack.method_46651(stack.method_7947() - (int) inserted);
        }
    }

    @Override
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return class_1799.field_8037;
        try (Transaction tx = Transaction.openOuter()) {
            for (StorageView<ItemVariant> view : viewsForSlot(slot)) {
                if (view.isResourceBlank() || view.getAmount() <= 0) continue;
                ItemVariant variant = view.getResource();
                // Takes up to amount of this view's variant. The first view that yields anything
                // ends the loop, so one call never mixes variants.
                long extracted = view.extract(variant, amount, tx);
                if (extracted > 0) {
                    if (simulate) tx.abort(); else tx.commit();
                    return variant.toStack((int) extracted);
                }
            }
            // Nothing was extracted, so the transaction closes without being committed.
            return class_1799.field_8037;
        }
    }

    @Override
    public int getSlotLimit(int slot) {
        // A fixed limit, whatever the storage can really hold.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, class_1799 stack) {
        // An empty stack counts as valid. Otherwise, validity is a simulated insert of one item
        // that must leave no remainder.
        return stack.method_7960() || insertItem(slot, stack.method_46651(1), true).method_7960();
    }

    /** スロットに対応するビュー列。単一スロット時はストレージ全体が対応範囲。 */
    private Iterable<StorageView<ItemVariant>> viewsForSlot(int slot) {
        // The single slot view is wrapped in a list so both branches return the same Iterable
        // type.
        if (slots != null && slot >= 0 && slot < slots.size()) return List.of(slots.get(slot));
        return storage;
    }

    private Storage<ItemVariant> targetForSlot(int slot) {
        if (slots != null && slot >= 0 && slot < slots.size()) return slots.get(slot);
        return storage;
    }
}
