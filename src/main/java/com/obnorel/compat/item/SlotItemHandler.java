/*
 * Adapts an item handler to a menu slot: the slot index picks the handler slot, and reads, limits,
 * removal and placement go to the handler instead of the zero-size container given to the base
 * slot.
 */
package com.obnorel.compat.item;

import javax.annotation.Nullable;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * Menu slot backed by an {@link IItemHandler}: reading, placing, removing and stack limits all
 * delegate to the handler; the slot's own container is an empty placeholder.
 */
public class SlotItemHandler extends class_1735 {

    private static final class_1263 DUMMY_CONTAINER = new class_1277(0);

    private final IItemHandler handler;

    public SlotItemHandler(final IItemHandler handler, final int index, final int x, final int y) {
        super(DUMMY_CONTAINER, index, x, y);
        this.handler = handler;
    }

    public IItemHandler getItemHandler() {
        return this.handler;
    }

    @Override
    public boolean method_7680(final class_1799 stack) {
        return !stack.method_7960() && this.handler.isItemValid(this.method_34266(), stack);
    }

    @Override
    public class_1799 method_7677() {
        return this.handler.getStackInSlot(this.method_34266());
    }

    @Override
    public int method_7675() {
        // At least 1, even if the handler reports a limit of 0 or less.
        return Math.max(1, this.handler.getSlotLimit(this.method_34266()));
    }

    @Override
    public int method_7676(final class_1799 stack) {
        // Capped again by the stack's own maximum.
        return Math.min(this.method_7675(), stack.method_7914());
    }

    @Override
    public class_1799 method_7671(final int amount) {
        // Removal from an empty slot returns empty without calling the handler.
        if (this.method_7677().method_7960()) {
            return class_1799.field_8037;
        }
        return this.handler.extractItem(this.method_34266(), amount, false);
    }

    @Override
    public boolean method_7674(final class_1657 player) {
        // Pickup is allowed only when a simulated extract of one item yields something.
        return !this.handler.extractItem(this.method_34266(), 1, true).method_7960();
    }

    @Override
    public void method_7673(@Nullable final class_1799 stack) {
        // A modifiable handler is set directly; otherwise the slot is drained in full and a copy
        // of the new stack is inserted, which may not all fit.
        if (this.handler instanceof IItemHandlerModifiable modifiable) {
            modifiable.setStackInSlot(this.method_34266(), stack == null ? class_1799.field_8037 : stack);
        } else {
            this.handler.extractItem(this.method_34266(), Integer.MAX_VALUE, false);
            this.handler.insertItem(this.method_34266(), stack == null ? class_1799.field_8037 : stack.method_7972(), false);
        }
        this.method_7668();
    }
}
