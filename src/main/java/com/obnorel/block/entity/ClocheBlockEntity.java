/*
 * Grows bamboo culms from the shoot stack in slot 0, driven through the AutoMachineBlockEntity
 * doWork hook with an interval of 1. Each doWork call advances progress. When progress is 0,
 * refreshCycle fixes the cycle length, spending one bone meal if there is one. When progress
 * reaches the cycle, a harvest of plant count + 1 culms is stored, but only if it all fits. The
 * RIPE block-state property follows progress. handTake, the ClocheView automation view and the
 * menu all work on the same inventory and progress fields.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.ModDataComponents;
import com.obnorel.ModItems;
import com.obnorel.block.ClocheBlock;
import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.item.IItemHandlerModifiable;
import com.obnorel.item.BambooShootItem;
import com.obnorel.menu.ClocheMenu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * Bamboo Cloche state. Slot 0 holds the shoot, slots 1-2 accept bone meal, slots 3-5 receive the
 * harvest. The whole plantation matures at once: a cycle takes 600 / plant count ticks, or
 * 200 / plant count when one bone meal is consumed at the start of the cycle.
 */
public class ClocheBlockEntity extends AutoMachineBlockEntity implements class_3908 {
    /** Cycle ticks for a single plant without bone meal. */
    public static final int SLOW_CYCLE = 600;
    /** Cycle ticks for a single plant with bone meal. */
    private static final int FAST_CYCLE = 200;

    /**
     * Ticks elapsed in the current cycle. A value of 0 means the next doWork starts a new cycle
     * and re-reads bone meal and plant count.
     */
    private int progress;
    /**
     * Length of the current cycle in ticks, fixed by refreshCycle when the cycle starts. It keeps
     * that value while progress is above 0, even if the shoot count changes.
     */
    private int cycle = SLOW_CYCLE;

    public ClocheBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BAMBOO_CLOCHE.get(), pos, state, 6);
    }

    @Override
    protected boolean acceptsForStorage(class_1799 stack) {
        return stack.method_7909() instanceof BambooShootItem || stack.method_31574(class_1802.field_8324);
    }

    @Override
    protected boolean acceptsForSlot(int slot, class_1799 stack) {
        if (slot == 0) {
            return stack.method_7909() instanceof BambooShootItem;
        }
        // Slots 1 and 2 take only bone meal, while the output slots 3 and above accept any item.
        return slot <= 2 ? stack.method_31574(class_1802.field_8324) : true;
    }

    @Override
    protected boolean extractOnly() {
        return false;
    }

    @Override
    protected int interval() {
        return 1;
    }

    @Override
    protected class_2350 facing() {
        return class_2350.field_11036;
    }

    /** Hands the seed back to the player, dropping it if their inventory is full. */
    @Override
    public boolean handTake(class_1657 player, boolean takeAll) {
        class_1799 seed = inventory.getStackInSlot(0);
        // On the client, or when there is no level, nothing moves; the return value still reports
        // whether a shoot is present.
        if (seed.method_7960() || field_11863 == null || field_11863.field_9236) {
            return !seed.method_7960();
        }
        class_1799 taken = inventory.extractItem(0, seed.method_7947(), false);
        // When method_7394 returns false, the taken stack is dropped at the block centre, offset
        // by 0.5 on each axis.
        if (!player.method_31548().method_7394(taken)) {
            class_1264.method_5449(field_11863, field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
                    field_11867.method_10260() + 0.5, taken);
        }
        // Resetting progress makes the next planted shoot begin a fresh cycle through
        // refreshCycle. The RIPE state is cleared by the next doWork, which sees the empty slot.
        progress = 0;
        method_5431();
        return true;
    }

    @Override
    protected boolean doWork(class_3218 level, class_2350 facing) {
        class_1799 seed = inventory.getStackInSlot(0);
        if (seed.method_7960()) {
            // An empty shoot slot abandons the cycle, so a half-grown plantation loses all its
            // progress.
            progress = 0;
            setRipe(level, false);
            return false;
        }
        // Only the first tick of a cycle reads bone meal and plant count. Adding shoots mid-cycle
        // therefore changes the harvest size, but not the current cycle length.
        if (progress == 0) {
            refreshCycle();
        }
        progress++;
        // Example: with a cycle of 150, the ripe state turns on at progress 113, because 113 * 4 =
        // 452 >= 450 while 112 * 4 = 448 is not.
        setRipe(level, progress * 4 >= cycle * 3); // ripe texture from 75%
        if (progress < cycle) {
            return false;
        }
        // The whole plantation matures at once: plant count + 1 culms carrying the seed's resource.
        class_1799 out = culmFor(seed);
        if (out.method_7960()) {
            return false; // no matching culm; keep waiting
        }
        // Example: a stack of 4 shoots yields 5 culms.
        out.method_7939(plantCount() + 1);
        // If the outputs are full, progress stays at or above cycle and keeps rising. The harvest
        // is retried on every later call without starting a new cycle or spending more bone meal.
        if (!canStoreAll(List.of(out))) {
            return false;
        }
        store(out);
        progress = 0;
        setRipe(level, false);
        return true;
    }

    /** Picks the cycle length from plant count, consuming one bone meal if present. */
    private void refreshCycle() {
        // Slot 1 is checked before slot 2, and at most one bone meal is taken per cycle.
        for (int slot = 1; slot <= 2; slot++) {
            class_1799 stack = inventory.getStackInSlot(slot);
            if (stack.method_31574(class_1802.field_8324)) {
                inventory.extractItem(slot, 1, false); // charge consumed once per cycle
                // Integer division by plant count: 4 plants give 200 / 4 = 50 ticks, or 600 / 4 =
                // 150 without bone meal. Math.max keeps the cycle at 1 or more once the count
                // exceeds the base.
                cycle = Math.max(1, FAST_CYCLE / plantCount());
                return;
            }
        }
        cycle = Math.max(1, SLOW_CYCLE / plantCount());
    }

    private int plantCount() {
        class_1799 seed = inventory.getStackInSlot(0);
        return Math.max(1, seed.method_7947());
    }

    private void setRipe(class_3218 level, boolean ripe) {
        // Writes the block state only when RIPE actually changes, so calling this every tick does
        // not replace the state each time.
        if (method_11010().method_11654(ClocheBlock.RIPE) != ripe) {
            level.method_8501(field_11867, method_11010().method_11657(ClocheBlock.RIPE, ripe));
        }
    }

    /** Culm grown from the shoot; resource shoots carry their resource id across. */
    private static class_1799 culmFor(class_1799 shoot) {
        // Resource shoots map to the generic resource culm and copy their RESOURCE component id; a
        // shoot without an id gives a culm without one.
        if (shoot.method_31574(ModItems.RESOURCE_BAMBOO_SHOOT.get())) {
            class_1799 culm = new class_1799(ModItems.RESOURCE_BAMBOO_CULM.get());
            class_2960 id = shoot.method_57824(ModDataComponents.RESOURCE.get());
            if (id != null) {
                culm.method_57379(ModDataComponents.RESOURCE.get(), id);
            }
            return culm;
        }
        // "<ns>:<resource>_bamboo_shoot" -> "<ns>:<resource>_resource_bamboo"
        class_2960 key = class_7923.field_41178.method_10221(shoot.method_7909());
        class_1792 culm = class_7923.field_41178.method_10223(class_2960
                .method_60655(key.method_12836(), key.method_12832().replace("bamboo_shoot", "resource_bamboo")));
        // A lookup that comes back as class_1802.field_8162 becomes an empty stack, so doWork
        // waits instead of storing it.
        return culm == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(culm);
    }

    @Override
    public IItemHandler sideHandler(@Nullable class_2350 side) {
        return new ClocheView();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        this.progress = value;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int value) {
        this.cycle = value;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.obnorel.bamboo_cloche");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int windowId, class_1661 playerInventory, class_1657 player) {
        return new ClocheMenu(windowId, playerInventory, this);
    }

    @Override
    public void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A missing Progress key reads as 0, and a missing Cycle key falls back to SLOW_CYCLE.
        progress = tag.method_10550("Progress");
        cycle = tag.method_10545("Cycle") ? tag.method_10550("Cycle") : SLOW_CYCLE;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10569("Progress", progress);
        tag.method_10569("Cycle", cycle);
    }

    /** Automation view: inserts only into the seed and bone meal slots, extracts only from the outputs. */
    private class ClocheView implements IItemHandlerModifiable {
        @Override
        public int getSlots() {
            return inventory.getSlots();
        }

        @Override
        public class_1799 getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
            // Inserts reach only slots 0 to 2 and must pass acceptsForSlot; a refused stack is
            // returned whole.
            return slot < 3 && acceptsForSlot(slot, stack) ? inventory.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        public class_1799 extractItem(int slot, int amount, boolean simulate) {
            // Input slots 0 to 2 cannot be drained through this view; output slots 3 to 5 can.
            return slot < 3 ? class_1799.field_8037 : inventory.extractItem(slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, class_1799 stack) {
            return slot < 3 && acceptsForSlot(slot, stack);
        }

        @Override
        public void setStackInSlot(int slot, class_1799 stack) {
            // Unlike insertItem, this writes any slot with no item check.
            inventory.setStackInSlot(slot, stack);
        }
    }
}
