package com.obnorel.compat.transfer;

import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.item.IItemHandlerModifiable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.item.base.SingleStackStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.CombinedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.minecraft.class_1799;

/**
 * {@link IItemHandler} の各スロットを 1 つの Fabric ストレージとして束ねるファサード。
 *
 * <p>{@link CombinedStorage} が各スロットの
 * {@code insert}/{@code extract} を順に試行し、{@link SlotView} がスロットごとの
 * 読み書きと同一アイテム判定を担う。</p>
 */
public class HandlerStorage extends CombinedStorage<ItemVariant, HandlerStorage.SlotView> implements InventoryStorage {

    public HandlerStorage(IItemHandler handler) {
        super(buildSlots(handler));
    }

    /** One view per handler slot, so StorageItemView shows the handler slot by slot. */
    @Override
    public List<SingleSlotStorage<ItemVariant>> getSlots() {
        return Collections.unmodifiableList(parts);
    }

    /**
     * Views are built once, from getSlots() at construction time. If the handler's slot count
     * changes later, this storage does not see the change.
     */
    private static List<SlotView> buildSlots(IItemHandler handler) {
        List<SlotView> views = new ArrayList<>();
        for (int i = 0; i < handler.getSlots(); i++) {
            views.add(new SlotView(handler, i));
        }
        return views;
    }

    /** IItemHandler の 1 スロットを {@link SingleStackStorage} として見せる薄いアダプタ。 */
    public static class SlotView extends SingleStackStorage {
        private final IItemHandler handler;
        private final int slot;

        public SlotView(IItemHandler handler, int slot) {
            this.handler = handler;
            this.slot = slot;
        }

        /** A copy: Fabric changes this stack in place, and setStack moves the change through the handler. */
        @Override
        protected class_1799 getStack() {
            return handler.getStackInSlot(slot).method_7972();
        }

        @Override
        protected void setStack(class_1799 stack) {
            // ハンドラへ直接書き込む。同種なら差分だけを insert/extract する。
            class_1799 current = handler.getStackInSlot(slot);
            // This branch replaces the whole slot: the old contents are extracted first, so the
            // new stack is inserted into an emptied slot.
            if (current.method_7960() || !class_1799.method_31577(current, stack)) {
                if (!current.method_7960()) handler.extractItem(slot, current.method_7947(), false);
                if (!stack.method_7960()) handler.insertItem(slot, stack.method_7972(), false);
                return;
            }
            // For example, a current count of 10 and a new count of 16 gives diff 6, which is
            // inserted. A new count of 4 gives -6, so 6 are extracted. Equal counts write nothing.
            int diff = stack.method_7947() - current.method_7947();
            if (diff > 0) {
                handler.insertItem(slot, stack.method_46651(diff), false);
            } else if (diff < 0) {
                handler.extractItem(slot, -diff, false);
            }
        }

        /**
         * A rollback puts the slot back as it was, which the view's own rules may refuse (an
         * insert-only view takes nothing out), so a modifiable view is set directly.
         */
        @Override
        protected void readSnapshot(class_1799 snapshot) {
            if (handler instanceof IItemHandlerModifiable modifiable) {
                modifiable.setStackInSlot(slot, snapshot);
            } else {
                super.readSnapshot(snapshot);
            }
        }

        @Override
        protected boolean canInsert(ItemVariant variant) {
            class_1799 probe = variant.toStack();
            // Besides isItemValid, a simulated insert of a one-item probe must also pass, so the
            // slot's current contents are taken into account.
            return handler.isItemValid(slot, probe)
                    && handler.insertItem(slot, probe.method_46651(1), true).method_7960();
        }

        /**
         * The variant argument is not consulted. Extraction is allowed whenever a simulated
         * one-item extract from the slot yields anything.
         */
        @Override
        protected boolean canExtract(ItemVariant variant) {
            // 1 個のシミュレーション取り出しが成功するかで判定する。
            return !handler.extractItem(slot, 1, true).method_7960();
        }
    }
}
