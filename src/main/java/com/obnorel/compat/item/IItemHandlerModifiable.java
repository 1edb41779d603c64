package com.obnorel.compat.item;

import net.minecraft.class_1799;

/**
 * Item handler whose slots can be set directly — the extra contract
 * {@link SlotItemHandler} needs to place/clear a stack.
 */
public interface IItemHandlerModifiable extends IItemHandler {

    /**
     * Replaces the slot outright, with none of the merge or limit checks that insertItem applies.
     */
    void setStackInSlot(int slot, class_1799 stack);
}
