/*
 * Pins down the ItemStackHandler rules the machines depend on. These cover merging up to both the
 * slot limit and the item's own stack size, simulated versus real inserts and extracts, index
 * checks and an NBT round trip. It then wraps Fabric storages in StorageItemView through two small
 * test storages. An InventoryStorage keeps its separate slots in the view, while a plain combined
 * storage becomes a single slot.
 */
package com.obnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.compat.transfer.StorageItemView;
import com.obnorel.resource.ObnoRelResources;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.item.base.SingleStackStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.CombinedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** The item handler rules the machines rest on, and the bridge from a Fabric storage to a handler. */
class HandlerRulesTest {

    private static class_1799 coal(int count) {
        return new class_1799(class_1802.field_8713, count);
    }

    /** One stack a Fabric storage holds; a locked slot yields nothing. */
    static final class Slot extends SingleStackStorage {
        class_1799 stack;
        boolean locked;

        Slot(class_1799 stack) {
            this.stack = stack;
        }

        @Override
        protected class_1799 getStack() {
            return stack;
        }

        @Override
        protected void setStack(class_1799 stack) {
            this.stack = stack;
        }

        @Override
        protected boolean canExtract(ItemVariant variant) {
            return !locked;
        }
    }

    /**
     * Being an InventoryStorage is what lets the view expose each part as its own slot; getSlots
     * returns the combined parts in their given order.
     */
    static final class Inventory extends CombinedStorage<ItemVariant, SingleSlotStorage<ItemVariant>> implements InventoryStorage {
        Inventory(Slot... slots) {
            super(List.of(slots));
        }

        @Override
        public List<SingleSlotStorage<ItemVariant>> getSlots() {
            return parts;
        }
    }

    @Test
    void insertMergesUpToTheSlotAndItemLimitAndRefusesOtherItemsAndSlots() {
        ItemStackHandler handler = new ItemStackHandler(2);
        // The handler keeps its own stack: shrinking offered to 1 after the insert leaves 40 in
        // slot 0. So 30 more fill the slot to 64 and 6 come back.
        class_1799 offered = coal(40);
        assertTrue(handler.insertItem(0, offered, false).method_7960());
        offered.method_7939(1);
        // A different item is refused in full while slot 0 holds coal.
        assertEquals(3, handler.insertItem(0, new class_1799(class_1802.field_8477, 3), false).method_7947());
        assertEquals(6, handler.insertItem(0, coal(30), false).method_7947());
        assertEquals(64, handler.getStackInSlot(0).method_7947());
        // A full slot returns all 5, and an empty slot takes 64 of 70.
        assertEquals(5, handler.insertItem(0, coal(5), false).method_7947());
        assertEquals(6, handler.insertItem(1, coal(70), false).method_7947());

        ItemStackHandler pearls = new ItemStackHandler(1);
        // This item stacks to 16: inserting 20 leaves 4, and after taking 6 out, 10 more again
        // leave 4.
        assertEquals(4, pearls.insertItem(0, new class_1799(class_1802.field_8634, 20), false).method_7947());
        pearls.extractItem(0, 6, false);
        assertEquals(4, pearls.insertItem(0, new class_1799(class_1802.field_8634, 10), false).method_7947());
        assertEquals(16, pearls.getStackInSlot(0).method_7947());
        // Slot indexes outside 0 to size minus 1 throw rather than returning an empty stack.
        assertThrows(IndexOutOfBoundsException.class, () -> pearls.insertItem(1, coal(1), false));
        assertThrows(IndexOutOfBoundsException.class, () -> pearls.extractItem(-1, 1, false));
    }

    @Test
    void simulateLeavesContentsAndExtractTakesAtMostWhatIsHeld() {
        ItemStackHandler handler = new ItemStackHandler(2);
        handler.insertItem(0, coal(20), false);
        // Simulated inserts report the remainder without storing anything: slot 1 stays empty, 10
        // onto 20 fits, and 50 onto 20 leaves 6 over the 64 limit.
        assertTrue(handler.insertItem(1, coal(5), true).method_7960());
        assertTrue(handler.getStackInSlot(1).method_7960());
        assertTrue(handler.insertItem(0, coal(10), true).method_7960());
        assertEquals(6, handler.insertItem(0, coal(50), true).method_7947());
        // A simulated extract reports 5, but all 20 stay in the slot.
        assertEquals(5, handler.extractItem(0, 5, true).method_7947());
        assertEquals(20, handler.getStackInSlot(0).method_7947());

        // Asking for more than is held returns all 20 of the same item and empties the slot; a
        // further extract gives an empty stack.
        class_1799 taken = handler.extractItem(0, 100, false);
        assertEquals(20, taken.method_7947());
        assertTrue(taken.method_31574(class_1802.field_8713));
        assertTrue(handler.getStackInSlot(0).method_7960());
        assertTrue(handler.extractItem(0, 1, false).method_7960());
    }

    @Test
    void nbtRoundTripKeepsSlotsCountsComponentsAndSize() {
        TestHost host = new TestHost();
        ItemStackHandler handler = new ItemStackHandler(5);
        class_1799 culm = ObnoRelResources.culmStack(class_2960.method_60655("obnorel", "iron"));
        culm.method_7939(3);
        handler.insertItem(1, culm, false);
        handler.insertItem(3, coal(10), false);

        // Built with one slot; loading the saved data resizes it to five, with empty slots 0, 2
        // and 4 kept in place.
        ItemStackHandler restored = new ItemStackHandler(1);
        restored.deserializeNBT(host.world.method_30349(), handler.serializeNBT(host.world.method_30349()));
        assertEquals(5, restored.getSlots());
        assertTrue(restored.getStackInSlot(0).method_7960());
        // The restored culm still matches the original, resource included, and keeps its count of
        // 3.
        assertTrue(class_1799.method_31577(culm, restored.getStackInSlot(1)));
        assertEquals(3, restored.getStackInSlot(1).method_7947());
        assertEquals(10, restored.getStackInSlot(3).method_7947());
        assertTrue(restored.getStackInSlot(4).method_7960());
    }

    @Test
    void storageViewSimulatesWithoutChangeAndCommitsOtherwise() {
        Slot first = new Slot(class_1799.field_8037);
        Slot second = new Slot(coal(10));
        // Inventory is an InventoryStorage, so the view shows two slots.
        StorageItemView view = new StorageItemView(new Inventory(first, second));
        assertEquals(2, view.getSlots());
        // The simulated insert reports 6 left over and leaves the first slot empty; the real
        // insert commits 64.
        assertEquals(6, view.insertItem(0, coal(70), true).method_7947());
        assertTrue(first.stack.method_7960());
        assertEquals(6, view.insertItem(0, coal(70), false).method_7947());
        assertEquals(64, first.stack.method_7947());

        // The simulated extract reports 4 and leaves 10; the real one leaves 6.
        assertEquals(4, view.extractItem(1, 4, true).method_7947());
        assertEquals(10, second.stack.method_7947());
        assertEquals(4, view.extractItem(1, 4, false).method_7947());
        assertEquals(6, view.getStackInSlot(1).method_7947());
        new TestHost();
        // The view reads through to the storage, so replacing the slot's stack afterwards shows at
        // once, components included.
        second.stack = ObnoRelResources.culmStack(class_2960.method_60655("obnorel", "iron"));
        assertTrue(class_1799.method_31577(second.stack, view.getStackInSlot(1))); // components kept
    }

    @Test
    void otherStorageIsOneSlotAndExtractTakesFromTheFirstViewThatYields() {
        // Extracting 10 goes through the parts in order. The empty slot and the locked one give
        // nothing, and yielding gives 5. The extract stops there, leaving rest at 7 even though 5
        // more were asked for.
        Slot locked = new Slot(coal(3));
        locked.locked = true;
        Slot yielding = new Slot(coal(5));
        Slot rest = new Slot(coal(7));
        StorageItemView view = new StorageItemView(
                new CombinedStorage<>(List.of(new Slot(class_1799.field_8037), locked, yielding, rest)));
        assertEquals(1, view.getSlots());
        assertEquals(5, view.extractItem(0, 10, false).method_7947());
        assertEquals(3, locked.stack.method_7947());
        assertTrue(yielding.stack.method_7960());
        assertEquals(7, rest.stack.method_7947());
    }
}
