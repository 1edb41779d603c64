/*
 * Stores item stacks in a list with one entry per slot, the list's size being the slot count.
 * Insert merges only with a matching stack and caps each slot at the smaller of 64 and the stack's
 * own maximum. Extract hands back the taken part and puts a new stack in the slot. Every real
 * change calls onContentsChanged for subclasses to override, and serializeNBT and deserializeNBT
 * save and restore the slots with their indices.
 */
package com.obnorel.compat.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

/**
 * A sized list of item slots with merge-aware insert/extract semantics, slot limit 64, an
 * {@code onContentsChanged} hook, and NBT serialization of the slot contents.
 */
public class ItemStackHandler implements IItemHandlerModifiable {

    /**
     * Empty slots hold the shared empty stack, never null; setStackInSlot maps null to it.
     */
    protected List<class_1799> stacks;

    public ItemStackHandler() {
        this(1);
    }

    public ItemStackHandler(final int size) {
        this.stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    /**
     * Replaces the list, so all contents are dropped rather than kept.
     */
    public void setSize(final int size) {
        this.stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    @Override
    public int getSlots() {
        return this.stacks.size();
    }

    @Override
    public class_1799 getStackInSlot(final int slot) {
        this.validateSlotIndex(slot);
        return this.stacks.get(slot);
    }

    @Override
    public void setStackInSlot(final int slot, final class_1799 stack) {
        this.validateSlotIndex(slot);
        this.stacks.set(slot, stack == null ? class_1799.field_8037 : stack);
        this.onContentsChanged(slot);
    }

    @Override
    public class_1799 insertItem(final int slot, final class_1799 stack, final boolean simulate) {
        // An empty stack is accepted trivially, before the index is even checked.
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        this.validateSlotIndex(slot);
        if (!this.isItemValid(slot, stack)) {
            return stack;
        }
        final class_1799 existing = this.stacks.get(slot);
        final int limit = this.getStackLimit(slot, stack);

        if (!existing.method_7960()) {
            // Returning the input unchanged means nothing was inserted.
            if (!class_1799.method_31577(existing, stack)) {
                return stack; // refuse to merge different items
            }
            // Example with limit 64: existing 50 plus 10 fits and returns empty; existing 50 plus
            // 20 exceeds it, so 14 go in and a stack of 6 comes back.
            final int merged = existing.method_7947() + stack.method_7947();
            if (merged <= limit) { // all of it fits
                if (!simulate) {
                    existing.method_7939(merged);
                    this.onContentsChanged(slot);
                }
                return class_1799.field_8037;
            }
            final int insertable = limit - existing.method_7947();
            if (insertable <= 0) {
                return stack; // slot already full
            }
            if (!simulate) {
                existing.method_7933(insertable);
                this.onContentsChanged(slot);
            }
            return insertable >= stack.method_7947()
                    ? class_1799.field_8037
                    : stack.method_46651(stack.method_7947() - insertable);
        }

        // Empty slot: place up to the limit.
        if (limit <= 0) {
            return stack;
        }
        // With a maximum of 16 and 20 offered, 16 are placed and 4 are returned.
        final int toInsert = Math.min(limit, stack.method_7947());
        if (!simulate) {
            this.stacks.set(slot, stack.method_46651(toInsert));
            this.onContentsChanged(slot);
        }
        return toInsert >= stack.method_7947()
                ? class_1799.field_8037
                : stack.method_46651(stack.method_7947() - toInsert);
    }

    @Override
    public class_1799 extractItem(final int slot, final int amount, final boolean simulate) {
        if (amount == 0) {
            return class_1799.field_8037;
        }
        this.validateSlotIndex(slot);
        final class_1799 existing = this.stacks.get(slot);
        if (existing.method_7960()) {
            return class_1799.field_8037;
        }
        // Taking 4 from a slot of 10 returns a stack of 4 and puts a new stack of 6 in the slot;
        // taking all leaves the empty stack.
        final int toExtract = Math.min(amount, existing.method_7947());
        final class_1799 extracted = existing.method_46651(toExtract);
        if (!simulate) {
            this.stacks.set(slot, toExtract == existing.method_7947()
                    ? class_1799.field_8037
                    : existing.method_46651(existing.method_7947() - toExtract));
            this.onContentsChanged(slot);
        }
        return extracted;
    }

    @Override
    public int getSlotLimit(final int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(final int slot, final class_1799 stack) {
        return true;
    }

    /**
     * The effective cap is the lower of the slot limit and the stack's own maximum.
     */
    protected int getStackLimit(final int slot, final class_1799 stack) {
        return Math.min(this.getSlotLimit(slot), stack.method_7914());
    }

    protected void onContentsChanged(final int slot) {
    }

    /**
     * Indices outside 0 to size-1 throw rather than being clamped.
     */
    protected void validateSlotIndex(final int slot) {
        if (slot < 0 || slot >= this.stacks.size()) {
            throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range [0," + this.stacks.size() + ")");
        }
    }

    /**
     * Only non-empty slots are written, each with its index under Slot; Size keeps the slot count
     * so trailing empty slots are restored.
     */
    public class_2487 serializeNBT(final class_7225.class_7874 registries) {
        final class_2499 items = new class_2499();
        for (int i = 0; i < this.stacks.size(); i++) {
            final class_1799 stack = this.stacks.get(i);
            if (!stack.method_7960()) {
                final class_2520 tag = stack.method_57358(registries);
                if (tag instanceof class_2487 compound) {
                    compound.method_10569("Slot", i);
                    items.add(compound);
                }
            }
        }
        final class_2487 nbt = new class_2487();
        nbt.method_10569("Size", this.stacks.size());
        nbt.method_10566("Items", items);
        return nbt;
    }

    public void deserializeNBT(final class_7225.class_7874 registries, final class_2487 nbt) {
        final class_2499 items = nbt.method_10554("Items", 10);
        // Tag type 99 accepts any numeric type; without Size the current slot count is kept.
        final int size = nbt.method_10573("Size", 99) ? nbt.method_10550("Size") : this.stacks.size();
        // setSize clears every slot first, so slots absent from Items load as empty.
        this.setSize(size);
        for (int i = 0; i < items.size(); i++) {
            final class_2487 tag = items.method_10602(i);
            final int slot = tag.method_10550("Slot");
            // Entries whose Slot falls outside the new size are skipped.
            if (slot >= 0 && slot < this.stacks.size()) {
                this.stacks.set(slot, class_1799.method_57359(registries, tag));
            }
        }
        // A single notification with slot 0 stands for the whole load.
        this.onContentsChanged(0);
    }

    /**
     * Returns the first non-empty stack in any slot, or {@code null} if all are empty.
     */
    @Nullable
    public class_1799 getFirstNonEmpty() {
        // Returns the stored stack itself, so changing it changes the slot.
        for (final class_1799 stack : this.stacks) {
            if (!stack.method_7960()) {
                return stack;
            }
        }
        return null;
    }
}
