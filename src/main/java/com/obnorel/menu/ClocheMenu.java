/*
 * Builds the cloche container: six machine slots over the block entity's inventory, or over a
 * fresh six-slot handler when there is none, then the 36 player slots and two synced values,
 * progress and cycle length. The input slots accept only BambooShootItem stacks or bone meal, and
 * the outputs accept nothing through the menu. Quick moves in method_7601 apply the same filters,
 * and getGrowth turns the two synced values into a 0..1 fraction. method_7597 returns false
 * whenever there is no block entity.
 */
package com.obnorel.menu;

import com.obnorel.ModMenus;
import com.obnorel.block.entity.ClocheBlockEntity;
import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.compat.item.SlotItemHandler;
import com.obnorel.item.BambooShootItem;

import javax.annotation.Nullable;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3913;
import net.minecraft.class_3914;

/**
 * The cloche menu: a shoot slot, two bone meal slots, three output slots,
 * and the player inventory below.
 */
public class ClocheMenu extends class_1703 {

    private static final int PLAYER_SLOTS = 36;
    /**
     * Menu slots 0..5 are the machine: 0 the shoot, 1..2 bone meal, 3..5 output. Player slots
     * follow at 6..41, with the hotbar last at 33..41.
     */
    private static final int MACHINE_SLOTS = 6;

    @Nullable
    private final ClocheBlockEntity blockEntity;
    private final class_3914 access;
    private final class_3913 data;

    /** Server side, opened from a block entity. */
    public ClocheMenu(int containerId, class_1661 playerInventory, @Nullable ClocheBlockEntity blockEntity) {
        super(ModMenus.BAMBOO_CLOCHE.get(), containerId);
        this.blockEntity = blockEntity;
        // The access is bound to the block entity's world and position only when both exist;
        // otherwise the constant class_3914.field_17304 is used.
        this.access = blockEntity != null && blockEntity.method_10997() != null
                ? class_3914.method_17392(blockEntity.method_10997(), blockEntity.method_11016())
                : class_3914.field_17304;

        // Without a block entity the menu still gets a six-slot handler, so its slot indices match
        // the block entity's six machine slots.
        var inventory = blockEntity != null ? blockEntity.getInventory()
                : new ItemStackHandler(MACHINE_SLOTS);

        // the shoot slot
        method_7621(new SlotItemHandler(inventory, 0, 35, 24) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof BambooShootItem;
            }
        });
        // two bone meal slots
        method_7621(new SlotItemHandler(inventory, 1, 62, 24) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8324);
            }
        });
        method_7621(new SlotItemHandler(inventory, 2, 80, 24) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8324);
            }
        });
        // the three output slots
        for (int i = 0; i < 3; i++) {
            method_7621(new SlotItemHandler(inventory, 3 + i, 128, 24 + i * 18) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return false;
                }
            });
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices 9..35 fill three rows from y=84. The hotbar, indices
                // 0..8, is added after them at y=142, which makes it menu slots 33..41.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        this.data = new class_3913() {
            // These hold the two values only when there is no block entity: index 0 is progress,
            // index 1 is cycle.
            private final int[] values = new int[2];

            @Override
            public int method_17390(int index) {
                if (blockEntity != null) {
                    // Any index other than 0 reads the cycle; method_17389 reports 2, so index 1
                    // is the only other one.
                    return index == 0 ? blockEntity.getProgress() : blockEntity.getCycle();
                }
                return values[index];
            }

            @Override
            public void method_17391(int index, int value) {
                if (blockEntity != null) {
                    if (index == 0) {
                        blockEntity.setProgress(value);
                    } else {
                        blockEntity.setCycle(value);
                    }
                } else {
                    values[index] = value;
                }
            }

            @Override
            public int method_17389() {
                return 2;
            }
        };
        method_17360(this.data);
    }

    /** Client side. */
    public ClocheMenu(int containerId, class_1661 playerInventory) {
        this(containerId, playerInventory, null);
    }

    /** 0..1 of the current growth period. */
    public float getGrowth() {
        // The cycle is raised to at least 1 so a cycle of 0 cannot divide by zero, and the result
        // is capped at 1. E.g. progress 30 of cycle 120 gives 0.25, while progress 5 with cycle 0
        // gives min(1, 5/1) = 1.0.
        int cycle = Math.max(1, data.method_17390(1));
        int progress = data.method_17390(0);
        return Math.min(1.0f, progress / (float) cycle);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Passes only when a block entity backs the menu, it is not removed, and method_17695
        // accepts it for its current block.
        return blockEntity != null
                && !blockEntity.method_11015()
                && class_1703.method_17695(access, player, blockEntity.method_11010().method_26204());
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        // Machine slots 0..5 move into player slots 6..41, filled from the end.
        if (index < MACHINE_SLOTS) {
            // the machine slots move into inventory and hotbar
            if (!method_7616(stack, MACHINE_SLOTS,
                    MACHINE_SLOTS + PLAYER_SLOTS, true)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_7909() instanceof BambooShootItem) {
            if (!method_7616(stack, 0, 1, false)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(class_1802.field_8324)) {
            if (!method_7616(stack, 1, 3, false)) {
                return class_1799.field_8037;
            }
        } else {
            // Returning empty means nothing moved for a stack that no input slot accepts.
            return class_1799.field_8037;
        }
        // An emptied slot is set to the empty stack, otherwise method_7668 is called on it; the
        // returned copy is the stack as it was before the move.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return copy;
    }
}
