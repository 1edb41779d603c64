package com.obnorel.block.entity;

import com.obnorel.block.AutoMachineBlock;
import com.obnorel.block.ObnoRelBlock;
import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.item.IItemHandlerModifiable;
import com.obnorel.compat.item.ItemStackHandler;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * Base for small automation blocks: a tiny internal inventory whose outside view is either
 * extract-only or insert-only, and a periodic work step run on the server. The subclass decides
 * what a work step does and which items may enter from outside.
 */
public abstract class AutoMachineBlockEntity extends class_2586 {

    protected final ItemStackHandler inventory;
    private int cooldown;

    protected AutoMachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state, int slots) {
        super(type, pos, state);
        this.inventory = buffer(slots);
    }

    /** A buffer of {@code slots} slots that takes only what {@link #acceptsForSlot} allows. */
    private ItemStackHandler buffer(int slots) {
        return new ItemStackHandler(slots) {
            @Override
            public boolean isItemValid(int slot, class_1799 stack) {
                return acceptsForSlot(slot, stack);
            }
        };
    }

    /** Filter for insertion from outside handlers and from a player's hand. */
    protected abstract boolean acceptsForStorage(class_1799 stack);

    /** Per-slot insertion filter; defaults to the storage filter. */
    protected boolean acceptsForSlot(int slot, class_1799 stack) {
        return acceptsForStorage(stack);
    }

    /** True = outside handlers may only extract and players take the buffer by hand
     * ({@link #handTake}); false = outside handlers may only insert and players feed it by hand
     * ({@link #handInsert}). */
    protected abstract boolean extractOnly();

    protected abstract int interval();

    protected abstract boolean doWork(class_3218 level, class_2350 facing);

    public void serverTick() {
        if (this.field_11863 == null || this.field_11863.field_9236) {
            return;
        }
        if (this.cooldown > 0) {
            this.cooldown--;
            return;
        }
        if (doWork((class_3218) this.field_11863, facing())) {
            this.method_5431();
        }
        this.cooldown = interval() - 1;
    }

    protected class_2350 facing() {
        return this.method_11010().method_11654(AutoMachineBlock.FACING);
    }

    /** Walks up a column of {@code stalk} blocks and returns its top; the climb is capped at
     * {@link ObnoRelBlock#MAX_HEIGHT} blocks. */
    protected static class_2338 topOf(class_3218 level, class_2338 pos, class_2248 stalk) {
        class_2338 top = pos;
        for (int i = 0; i < ObnoRelBlock.MAX_HEIGHT && level.method_8320(top.method_10084()).method_27852(stalk); i++) {
            top = top.method_10084();
        }
        return top;
    }

    /** Whether all stacks in {@code drops} fit into the internal buffer together; they are tried
     * one after another on a copy of it. */
    protected boolean canStoreAll(List<class_1799> drops) {
        ItemStackHandler trial = buffer(this.inventory.getSlots());
        for (int slot = 0; slot < trial.getSlots(); slot++) {
            trial.setStackInSlot(slot, this.inventory.getStackInSlot(slot).method_7972());
        }
        for (class_1799 drop : drops) {
            class_1799 leftover = drop.method_7972();
            for (int slot = 0; slot < trial.getSlots() && !leftover.method_7960(); slot++) {
                leftover = trial.insertItem(slot, leftover, false);
            }
            if (!leftover.method_7960()) {
                return false;
            }
        }
        return true;
    }

    /** Inserts into the internal buffer (ignoring extractOnly—this is machine output) and discards
     * any remainder. */
    protected void store(class_1799 stack) {
        for (int slot = 0; slot < this.inventory.getSlots() && !stack.method_7960(); slot++) {
            stack = this.inventory.insertItem(slot, stack, false);
        }
    }

    /** The first non-empty internal stack matching {@code filter}, or null. */
    @Nullable
    protected class_1799 findStack(Predicate<class_1799> filter) {
        for (int slot = 0; slot < this.inventory.getSlots(); slot++) {
            class_1799 stack = this.inventory.getStackInSlot(slot);
            if (!stack.method_7960() && filter.test(stack)) {
                return stack;
            }
        }
        return null;
    }

    /** Fills the buffer from a player's held stack on insert-only machines. Returns false when
     * nothing could be taken. */
    public boolean handInsert(class_1799 held, class_1657 player) {
        if (extractOnly() || !acceptsForStorage(held)) {
            return false;
        }
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            class_1799 leftover = held.method_7972();
            for (int slot = 0; slot < this.inventory.getSlots() && !leftover.method_7960(); slot++) {
                leftover = this.inventory.insertItem(slot, leftover, false);
            }
            if (leftover.method_7947() == held.method_7947()) {
                return false;
            }
            if (!player.method_31549().field_7477) {
                held.method_7939(leftover.method_7947());
            }
            this.method_5431();
        }
        return true;
    }

    /** Takes the buffer into a player's inventory, dropping at the block what does not fit. With
     * {@code takeAll} every non-empty slot is taken, otherwise only the first one. Returns false
     * for insert-only machines, and on the server whether anything was taken. */
    public boolean handTake(class_1657 player, boolean takeAll) {
        if (!extractOnly()) {
            return false;
        }
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            boolean anything = false;
            for (int slot = 0; slot < this.inventory.getSlots(); slot++) {
                class_1799 stack = this.inventory.getStackInSlot(slot);
                if (stack.method_7960()) {
                    continue;
                }
                class_1799 taken = this.inventory.extractItem(slot, stack.method_7947(), false);
                if (!player.method_31548().method_7394(taken)) {
                    class_1264.method_5449(this.field_11863,
                            this.field_11867.method_10263() + 0.5,
                            this.field_11867.method_10264() + 0.5,
                            this.field_11867.method_10260() + 0.5, taken);
                }
                anything = true;
                if (!takeAll) {
                    break;
                }
            }
            if (anything) {
                this.method_5431();
            }
            return anything;
        }
        return true;
    }

    public ItemStackHandler getInventory() {
        return this.inventory;
    }

    public IItemHandler sideHandler(@Nullable class_2350 side) {
        return new MachineView();
    }

    /** Empties the internal buffer into the world at this block. */
    public void dropContents() {
        for (int slot = 0; slot < this.inventory.getSlots(); slot++) {
            class_1799 stack = this.inventory.getStackInSlot(slot);
            if (!stack.method_7960() && this.field_11863 != null) {
                this.inventory.setStackInSlot(slot, class_1799.field_8037);
                class_1264.method_5449(this.field_11863, this.field_11867.method_10263(),
                        this.field_11867.method_10264(), this.field_11867.method_10260(), stack);
            }
        }
    }

    @Override
    public void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        if (tag.method_10545("Inventory")) {
            this.inventory.deserializeNBT(registries, tag.method_10562("Inventory"));
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10566("Inventory", this.inventory.serializeNBT(registries));
    }

    /** Outside view enforcing the filters: extract-only machines allow only extraction,
     * insert-only machines only insertion of items passing the storage filter. */
    private class MachineView implements IItemHandlerModifiable {
        @Override
        public int getSlots() {
            return AutoMachineBlockEntity.this.inventory.getSlots();
        }

        @Override
        public class_1799 getStackInSlot(int slot) {
            return AutoMachineBlockEntity.this.inventory.getStackInSlot(slot);
        }

        @Override
        public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
            if (extractOnly() || !acceptsForStorage(stack)) {
                return stack;
            }
            return AutoMachineBlockEntity.this.inventory.insertItem(slot, stack, simulate);
        }

        @Override
        public class_1799 extractItem(int slot, int amount, boolean simulate) {
            if (!extractOnly()) {
                return class_1799.field_8037;
            }
            return AutoMachineBlockEntity.this.inventory.extractItem(slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return AutoMachineBlockEntity.this.inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, class_1799 stack) {
            return !extractOnly() && acceptsForStorage(stack);
        }

        @Override
        public void setStackInSlot(int slot, class_1799 stack) {
            AutoMachineBlockEntity.this.inventory.setStackInSlot(slot, stack);
        }
    }
}
