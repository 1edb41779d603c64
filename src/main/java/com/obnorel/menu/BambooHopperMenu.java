/*
 * A container menu that places five hopper slots above the 36 player inventory slots and moves
 * stacks between the two groups on shift-click. The server constructor wraps the block entity's
 * own inventory and a level access for the distance check. The client constructor passes null, so
 * its slots sit on a new ItemStackHandler of the same size and its validity check fails. The order
 * in which slots are added fixes the index ranges that the quick-move relies on.
 */
package com.obnorel.menu;

import com.obnorel.ModMenus;
import com.obnorel.block.entity.BambooHopperBlockEntity;
import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.compat.item.SlotItemHandler;

import javax.annotation.Nullable;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3914;

/**
 * The hopper menu: a row of five hopper slots, and the player inventory below.
 */
public class BambooHopperMenu extends class_1703 {

    /**
     * The 27 main slots and the 9 hotbar slots are added after the hopper row, so they take menu
     * indices HOPPER_SLOTS to HOPPER_SLOTS + 35.
     */
    private static final int PLAYER_SLOTS = 36;
    private static final int HOPPER_SLOTS = BambooHopperBlockEntity.SLOTS;

    @Nullable
    private final BambooHopperBlockEntity blockEntity;
    private final class_3914 access;

    /** Server side, opened from a block entity. */
    public BambooHopperMenu(int containerId, class_1661 playerInventory, @Nullable BambooHopperBlockEntity blockEntity) {
        super(ModMenus.BAMBOO_HOPPER.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity != null && blockEntity.method_10997() != null
                ? class_3914.method_17392(blockEntity.method_10997(), blockEntity.method_11016())
                : class_3914.field_17304;

        // Menu indices 0..4 equal handler indices.
        var inventory = blockEntity != null ? blockEntity.getInventory()
                : new ItemStackHandler(HOPPER_SLOTS);
        for (int i = 0; i < HOPPER_SLOTS; i++) {
            // Each slot sits 18px right of the one before, starting at x = 44, so five slots lie
            // at x = 44, 62, 80, 98 and 116.
            method_7621(new SlotItemHandler(inventory, i, 44 + i * 18, 20));
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The player inventory starts at y = 51. The hotbar is 58px lower, at 109.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 51 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0 to 8 are added last, after the 27 main slots.
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 109));
        }
    }

    /** Client side. */
    public BambooHopperMenu(int containerId, class_1661 playerInventory) {
        this(containerId, playerInventory, null);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // This fails for the client copy, whose block entity is null, and once the block entity is
        // removed; otherwise the access checks the player's distance to that block.
        return blockEntity != null
                && !blockEntity.method_11015()
                && class_1703.method_17695(access, player, blockEntity.method_11010().method_26204());
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // The index is the menu index of the clicked slot; the result is a copy of the stack as it
        // was, or empty when nothing could move.
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        // Hopper slots move into inventory and hotbar, filled from the end; anything else moves
        // into the hopper.
        if (index < HOPPER_SLOTS) {
            // With five hopper slots this targets menu indices 5 to 40, with the end exclusive,
            // and searches from the last slot, so the hotbar fills first.
            if (!method_7616(stack, HOPPER_SLOTS, HOPPER_SLOTS + PLAYER_SLOTS, true)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, 0, HOPPER_SLOTS, false)) {
            return class_1799.field_8037;
        }
        // method_7616 shrinks the stack in place, so an emptied slot is cleared and a partly moved
        // one is only marked as changed.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return copy;
    }
}
