/*
 * Runs a five-slot buffer that works on each server tick while the ENABLED state is set. Each tick
 * it first pushes to the block it faces, then pulls from the handler above, then absorbs item
 * entities resting in the block space above. Items pulled or collected in one tick are not pushed
 * until the next tick. The same ItemStackHandler serves every side, the menu and the saved
 * "Inventory" tag. Every slot change marks the block entity changed.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.block.BambooHopperBlock;
import com.obnorel.compat.RbCaps;
import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.menu.BambooHopperMenu;

import javax.annotation.Nullable;

import net.minecraft.class_1264;
import net.minecraft.class_1301;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

/**
 * The Bamboo Hopper—a 5-slot item container: it pushes its contents into the inventory it faces,
 * pulls from the container above it, and collects item entities lying in the block space above it.
 */
public class BambooHopperBlockEntity extends class_2586 implements class_3908 {

    public static final int SLOTS = 5;

    /**
     * This marks the block changed on each slot change made through the handler, whether from a
     * push, pull, pickup, menu or neighbour.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            BambooHopperBlockEntity.this.method_5431();
        }
    };

    public BambooHopperBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BAMBOO_HOPPER.get(), pos, state);
    }

    /** Server-side work step; does nothing unless the block state is ENABLED. */
    public void serverTick() {
        if (this.field_11863 == null || this.field_11863.field_9236) {
            return;
        }
        class_3218 serverLevel = (class_3218) this.field_11863;
        // While ENABLED is false, none of the three steps runs and the buffer holds still.
        if (!this.method_11010().method_11654(BambooHopperBlock.ENABLED)) {
            return;
        }
        pushToFacing(serverLevel);
        pullFromAbove(serverLevel);
        collectDrops(serverLevel);
    }

    private void pushToFacing(class_3218 level) {
        class_2350 facing = this.method_11010().method_11654(BambooHopperBlock.FACING);
        class_2338 targetPos = this.field_11867.method_10093(facing);
        // The target handler is asked through the face that looks back at this hopper. Null means
        // there is nothing to push into this tick.
        IItemHandler target = RbCaps.itemHandlerAt(level, targetPos, facing.method_10153());
        if (target == null) {
            return;
        }
        for (int slot = 0; slot < this.inventory.getSlots(); slot++) {
            class_1799 stack = this.inventory.getStackInSlot(slot);
            if (stack.method_7960()) {
                continue;
            }
            // A simulated pass over a copy first shows whether the target takes anything, and only
            // then is the real insert done. A slot the target cannot take is left untouched. For
            // example, with 10 items and room for 4, the probe ends at 6, the real pass inserts 4,
            // and the slot is set to the 6 left over.
            class_1799 probe = stack.method_7972();
            for (int t = 0; t < target.getSlots() && !probe.method_7960(); t++) {
                probe = target.insertItem(t, probe, true);
            }
            if (probe.method_7947() != stack.method_7947()) {
                class_1799 rest = stack.method_7972();
                for (int t = 0; t < target.getSlots() && !rest.method_7960(); t++) {
                    rest = target.insertItem(t, rest, false);
                }
                // The slot is replaced with the remainder, which is empty when everything went in.
                // Each slot may push its whole stack in the same tick.
                this.inventory.setStackInSlot(slot, rest);
            }
        }
    }

    private void pullFromAbove(class_3218 level) {
        // The handler above is asked through its downward face.
        IItemHandler source = RbCaps.itemHandlerAt(level, this.field_11867.method_10084(), class_2350.field_11033);
        if (source == null) {
            return;
        }
        for (int s = 0; s < source.getSlots(); s++) {
            // This simulated extract reports up to 64 items from the slot without removing any.
            class_1799 available = source.extractItem(s, 64, true);
            if (available.method_7960()) {
                continue;
            }
            class_1799 probe = available.method_7972();
            for (int i = 0; i < this.inventory.getSlots() && !probe.method_7960(); i++) {
                probe = this.inventory.insertItem(i, probe, true);
            }
            if (probe.method_7947() != available.method_7947()) {
                // The amount is the part the buffer proved it could hold. For example, with 64
                // available and 20 left after the simulated insert, 44 items are really extracted
                // and inserted.
                int amount = available.method_7947() - probe.method_7947();
                class_1799 extracted = source.extractItem(s, amount, false);
                for (int i = 0; i < this.inventory.getSlots() && !extracted.method_7960(); i++) {
                    extracted = this.inventory.insertItem(i, extracted, false);
                }
                return; // at most one source slot is pulled per tick
            }
        }
    }

    private void collectDrops(class_3218 level) {
        // Item entities in the one-block space directly above the hopper.
        for (class_1542 item : level.method_8390(class_1542.class,
                new class_238(this.field_11867.method_10263(), this.field_11867.method_10264() + 1, this.field_11867.method_10260(),
                        this.field_11867.method_10263() + 1, this.field_11867.method_10264() + 2, this.field_11867.method_10260() + 1),
                class_1301.field_6154)) {
            class_1799 stack = item.method_6983();
            // Insertion works on a copy, so the entity's own stack is only changed once the result
            // is known.
            class_1799 rest = stack.method_7972();
            for (int i = 0; i < this.inventory.getSlots() && !rest.method_7960(); i++) {
                rest = this.inventory.insertItem(i, rest, false);
            }
            // An entity that none of the items fit into is left as it was.
            if (rest.method_7947() != stack.method_7947()) {
                if (rest.method_7960()) {
                    // An entity fully absorbed is discarded. A partial pickup shrinks its stack to
                    // the remainder.
                    item.method_31472();
                } else {
                    item.method_6979(rest);
                }
            }
        }
    }

    public ItemStackHandler getInventory() {
        return this.inventory;
    }

    /**
     * Each non-empty slot is cleared before its stack is spawned at the block's corner
     * coordinates. Nothing happens when no level is set.
     */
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

    public class_2561 method_5476() {
        // The menu title is a translation key, resolved on the client.
        return class_2561.method_43471("container.obnorel.bamboo_hopper");
    }

    @Nullable
    public class_1703 createMenu(int id, class_1661 playerInventory, class_1657 player) {
        // The menu gets this block entity, so it works on the same buffer.
        return new BambooHopperMenu(id, playerInventory, this);
    }

    /** Every side exposes the whole buffer. */
    public IItemHandler sideHandler(@Nullable class_2350 side) {
        // Unlike the AutoMachine view, this handler has no filter and no direction, so neighbours
        // may both insert and extract any item.
        return this.inventory;
    }

    @Override
    public void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // When the tag lacks "Inventory", the current contents stay as they are.
        if (tag.method_10545("Inventory")) {
            this.inventory.deserializeNBT(registries, tag.method_10562("Inventory"));
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // The buffer is written under the same key that method_11014 reads back.
        tag.method_10566("Inventory", this.inventory.serializeNBT(registries));
    }
}
