/*
 * Contract for slot-indexed item inventories; in ItemStackHandler, inserts return what did not
 * fit, extracts return what was taken, and simulate leaves contents unchanged.
 */
package com.obnorel.compat.item;

import net.minecraft.class_1799;

/**
 * Slot-based item inventory, modelled on Forge's {@code IItemHandler}.
 */
public interface IItemHandler {

    int getSlots();

    class_1799 getStackInSlot(int slot);

    class_1799 insertItem(int slot, class_1799 stack, boolean simulate);

    class_1799 extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, class_1799 stack);
}
