package com.obnorel.menu;

import com.obnorel.ModMenus;
import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.compat.item.SlotItemHandler;

import javax.annotation.Nullable;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3917;

/**
 * The processor menu: one input - output pair of slots per lane, above the
 * player inventory. An input slot only accepts something the processor can
 * process, judged against the player's level. The progress arrow of each pair
 * is synced through the container data slots.
 */
public class BambooProcessorMenu extends class_1703 {

    private static final int PLAYER_SLOTS = 36;

    /** The top of the lane rows. */
    public static final int MACHINE_TOP = 16;
    /** Lanes up to this count stay in a single column, up to 7 rows = 126px tall. */
    private static final int MAX_SINGLE_COLUMN_LANES = 7;
    /** The pitch between the two columns of a wide machine. */
    private static final int COLUMN_PITCH = 90;

    /** Wide machines split their lanes between a left and a right column. */
    public static int columns(int lanes) {
        // Eight or more lanes use two columns. For example, 14 lanes give 2 columns.
        return lanes <= MAX_SINGLE_COLUMN_LANES ? 1 : 2;
    }

    /** Rows per column. */
    public static int rows(int lanes) {
        // This is ceiling division. 14 lanes over 2 columns give (14 + 1) / 2 = 7 rows, and 5
        // lanes give 5 rows.
        return (lanes + columns(lanes) - 1) / columns(lanes);
    }

    /** The input slot of a lane. */
    public static int inputX(int lanes, int lane) {
        // Lanes fill the left column top to bottom, then the right. With 14 lanes, lane 9 is in
        // column 9 / 7 = 1, at x = 10 + 90 = 100.
        return columns(lanes) == 1 ? 56 : 10 + (lane / rows(lanes)) * COLUMN_PITCH;
    }

    /** The output slot of a lane. */
    public static int outputX(int lanes, int lane) {
        // The output sits 54px right of its input in two columns and 60px right of it in one
        // column.
        return columns(lanes) == 1 ? 116 : 64 + (lane / rows(lanes)) * COLUMN_PITCH;
    }

    /** The left edge of a lane's progress arrow, right of its input slot. */
    public static int arrowX(int lanes, int lane) {
        return inputX(lanes, lane) + 25;
    }

    /** The top of a lane's line. */
    public static int laneY(int lanes, int lane) {
        // Rows are 18px apart. Lane 9 of 14 is in row 9 % 7 = 2, at y = 16 + 36 = 52.
        return MACHINE_TOP + (lane % rows(lanes)) * 18;
    }

    @Nullable
    private final BambooProcessorBlockEntity blockEntity;
    private final class_3914 access;
    private final class_3913 data;
    private final int lanes;

    /** Server side, opened from a block entity. */
    public BambooProcessorMenu(int containerId, class_1661 playerInventory,
                               BambooProcessorBlockEntity blockEntity) {
        this(containerId, playerInventory, menuTypeFor(blockEntity), blockEntity.getLanes(), blockEntity);
    }

    /** Client side, built from a known lane count. */
    public BambooProcessorMenu(int containerId, class_1661 playerInventory, int lanes) {
        this(containerId, playerInventory, typeForLanes(lanes), lanes, null);
    }

    private BambooProcessorMenu(int containerId, class_1661 playerInventory,
                                class_3917<BambooProcessorMenu> menuType, int lanes,
                                @Nullable BambooProcessorBlockEntity blockEntity) {
        super(menuType, containerId);
        this.lanes = lanes;
        this.blockEntity = blockEntity;
        // Without a block entity or its level, access is field_17304.
        this.access = blockEntity != null && blockEntity.method_10997() != null
                ? class_3914.method_17392(blockEntity.method_10997(), blockEntity.method_11016())
                : class_3914.field_17304;

        // Handler indices hold all inputs first (0..lanes-1), then all outputs (lanes..2*lanes-1).
        var inventory = blockEntity != null ? blockEntity.getInventory()
                : new ItemStackHandler(lanes * 2);
        // Each lane adds its input slot and then its output slot, so menu slot indices interleave
        // while handler indices do not.
        for (int lane = 0; lane < lanes; lane++) {
            int y = laneY(lanes, lane);
            method_7621(new SlotItemHandler(inventory, lane, inputX(lanes, lane), y) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    // Judged from the player's level on every check, because the client menu has
                    // no block entity.
                    return BambooProcessorBlockEntity.isProcessable(
                            playerInventory.field_7546.method_37908().method_30349(), stack);
                }
            });
            method_7621(new SlotItemHandler(inventory, lanes + lane, outputX(lanes, lane), y) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    // Output slots refuse all insertion.
                    return false;
                }
            });
        }

        int invTop = inventoryTop();
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices 9..35 fill three rows. The hotbar sits 58px below the
                // top, leaving a 4px gap after the third row.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, invTop + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, invTop + 58));
        }

        // One synced progress value per lane. Client-side there is no block
        // entity to ask, so client values are only set through this container.
        this.data = new class_3913() {
            // One value per lane. The count must match method_17389 below.
            private final int[] values = new int[BambooProcessorMenu.this.lanes];

            @Override
            public int method_17390(int index) {
                // With a block entity, reads and writes go straight to it. The local array is used
                // only without one.
                return blockEntity != null ? blockEntity.getProgress(index) : values[index];
            }

            @Override
            public void method_17391(int index, int value) {
                if (blockEntity != null) {
                    blockEntity.setProgress(index, value);
                } else {
                    values[index] = value;
                }
            }

            @Override
            public int method_17389() {
                return BambooProcessorMenu.this.lanes;
            }
        };
        method_17360(this.data);
    }

    private static class_3917<BambooProcessorMenu> menuTypeFor(
            @Nullable BambooProcessorBlockEntity blockEntity) {
        // Without a block entity this falls back to the 3-lane type.
        return typeForLanes(blockEntity != null ? blockEntity.getLanes() : 3);
    }

    /** The menu type of the tier with the given lane count. */
    private static class_3917<BambooProcessorMenu> typeForLanes(int lanes) {
        // Lane counts other than 5, 7 and 14 get the base type. BambooProcessorScreen's texture
        // switch uses the same counts.
        return switch (lanes) {
            case 5 -> ModMenus.ADVANCED_BAMBOO_PROCESSOR.get();
            case 7 -> ModMenus.ELITE_BAMBOO_PROCESSOR.get();
            case BambooProcessorBlockEntity.ULTIMATE_LANES -> ModMenus.ULTIMATE_BAMBOO_PROCESSOR.get();
            default -> ModMenus.BAMBOO_PROCESSOR.get();
        };
    }

    public int getLanes() {
        return lanes;
    }

    public int machineSlots() {
        return lanes * 2;
    }

    /** The top of the player inventory — below rows(lanes) lane rows starting at MACHINE_TOP. */
    public int inventoryTop() {
        // For 3 lanes: 16 + 54 + 14 = 84. For 14 lanes: 7 rows, 16 + 126 + 14 = 156.
        return MACHINE_TOP + rows(lanes) * 18 + 14;
    }

    /** The screen height: the inventory top plus the player inventory. */
    public int getImageHeight() {
        // The hotbar row ends 76px below inventoryTop, so 82 leaves a 6px margin. For 3 lanes that
        // gives 84 + 82 = 166.
        return inventoryTop() + 82;
    }

    /** The width in px of a lane's progress arrow. */
    public int getArrowWidth(int lane) {
        // A progress of 20 fills the 22px arrow. Casting truncates: 10 gives 11px, and 1 gives 1px
        // (from 1.1).
        return (int) (progress(lane) / (float) BambooProcessorBlockEntity.MAX_PROGRESS * 22.0F);
    }

    private int progress(int lane) {
        return data.method_17390(lane);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // This is false without a block entity, when method_11015 is set, or when method_17695
        // rejects the player for this block.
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

        int machineSlots = machineSlots();
        // Machine slots go to the player inventory, filled from the end. Processable stacks go to
        // the lane inputs, which interleave with the outputs in menu slots 0..machineSlots-1 (the
        // outputs refuse them). Other stacks move between the 27 main slots and the hotbar.
        if (index < machineSlots) {
            if (!method_7616(stack, machineSlots, machineSlots + PLAYER_SLOTS, true)) {
                return class_1799.field_8037;
            }
        } else if (BambooProcessorBlockEntity.isProcessable(
                player.method_37908().method_30349(), stack)) {
            if (!method_7616(stack, 0, machineSlots, false)) {
                return class_1799.field_8037;
            }
        } else if (index < machineSlots + 27) {
            if (!method_7616(stack, machineSlots + 27, machineSlots + PLAYER_SLOTS, false)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, machineSlots, machineSlots + 27, false)) {
            return class_1799.field_8037;
        }
        // An emptied slot is set to the empty stack. Otherwise method_7668 records the change.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return copy;
    }
}
