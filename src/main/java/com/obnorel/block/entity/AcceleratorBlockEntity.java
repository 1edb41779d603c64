/*
 * Keeps a three-slot buffer that only accepts bone meal (class_1802.field_8324) from outside, and
 * the base serverTick calls doWork once every 40 server ticks. Each work step finds the top of the
 * ObnoRelBlock column in front of the machine and spends one item there.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.block.ObnoRelBlock;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Growth Accelerator: fed with bone meal, it bonemeals the top of the resource bamboo stalk it
 * faces, using one bone meal per successful growth.
 */
public class AcceleratorBlockEntity extends AutoMachineBlockEntity {

    public AcceleratorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.GROWTH_ACCELERATOR.get(), pos, state, 3);
    }

    @Override
    protected boolean acceptsForStorage(class_1799 stack) {
        return stack.method_31574(class_1802.field_8324);
    }

    @Override
    protected boolean extractOnly() {
        return false;
    }

    @Override
    protected int interval() {
        return 40;
    }

    @Override
    protected boolean doWork(class_3218 level, class_2350 facing) {
        // The climb starts at the block in front, not at this machine. topOf stops at MAX_HEIGHT,
        // so a taller column is treated as ending at the capped block.
        class_2338 stalk = this.field_11867.method_10093(facing);
        class_2680 state = level.method_8320(stalk);
        if (!(state.method_26204() instanceof ObnoRelBlock bamboo)) {
            return false;
        }
        class_2338 top = topOf(level, stalk, state.method_26204());
        class_2680 topState = level.method_8320(top);
        // The block's method_9651 check runs before any slot is searched, so a column that refuses
        // growth costs no bone meal. Returning false also stops serverTick from marking the block
        // changed.
        if (!bamboo.method_9651(level, top, topState)) {
            return false;
        }
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            class_1799 stack = this.inventory.getStackInSlot(i);
            if (stack.method_31574(class_1802.field_8324)) {
                // One item is taken before the growth call. Returning true marks the block
                // changed, and the cooldown is reset either way.
                this.inventory.extractItem(i, 1, false);
                bamboo.method_9652(level, level.field_9229, top, topState);
                level.method_20290(1505, top, 15);
                return true;
            }
        }
        return false;
    }
}
