package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.ModItems;
import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.item.IItemHandlerModifiable;
import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.menu.BambooProcessorMenu;
import com.obnorel.resource.ObnoRelResource;
import com.obnorel.resource.ObnoRelResources;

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
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_5455;
import net.minecraft.class_7225;

/**
 * Shared block entity for all bamboo processor tiers. Lane count and items consumed per cycle
 * differ per tier; everything else is identical.
 * Slots: 0..lanes-1 inputs, lanes..2*lanes-1 outputs.
 *
 * The Ultimate (14-lane) tier batches differently: its {@link #itemsPerCycle} (64) is spread
 * round-robin across the lanes rather than drawn from one lane, so every lane progresses in parallel.
 * All other tiers are 1:1 per lane ({@code itemsPerCycle == lanes}).
 */
public class BambooProcessorBlockEntity extends class_2586 implements class_3908 {
    /**
     * MAX_PROGRESS is the count a lane's progress must reach to finish a cycle. It equals
     * CYCLE_TICKS because serverTick raises progress by one each call.
     */
    public static final int CYCLE_TICKS = 20;
    public static final int MAX_PROGRESS = CYCLE_TICKS;

    private final int lanes;
    private final int itemsPerCycle;
    private final ItemStackHandler inventory;
    private final int[] progress;

    /** Lane count of the Ultimate (top) processor tier — the only tier with a batched task system. */
    public static final int ULTIMATE_LANES = 14;
    /** Items the Ultimate processor consumes (and outputs) per completed cycle. */
    public static final int ULTIMATE_ITEMS_PER_CYCLE = 64;

    public BambooProcessorBlockEntity(class_2338 pos, class_2680 state, int lanes, int itemsPerCycle) {
        // The lane count alone decides which block entity type this instance reports.
        super(ModBlockEntities.typeFor(lanes), pos, state);
        this.lanes = lanes;
        this.itemsPerCycle = itemsPerCycle;
        this.progress = new int[lanes];
        // Inputs take the first lanes slots and outputs the next lanes slots, so the handler needs
        // twice the lane count.
        this.inventory = new ItemStackHandler(lanes * 2) {
            @Override
            public boolean isItemValid(int slot, class_1799 stack) {
                // Only input slots accept items, and only processable ones. Registries are null
                // until a level is attached, and outputFor accepts that.
                return slot < BambooProcessorBlockEntity.this.lanes
                        && isProcessable(BambooProcessorBlockEntity.this.field_11863 == null
                                ? null : BambooProcessorBlockEntity.this.field_11863.method_30349(), stack);
            }
        };
    }

    public int getLanes() {
        return lanes;
    }

    /** Total items this tier consumes (and outputs) per completed cycle. */
    public int getItemsPerCycle() {
        return itemsPerCycle;
    }

    /** Items per completed cycle for a tier's lane count — 1:1 except the Ultimate tier. */
    public static int itemsPerCycleFor(int lanes) {
        // Only a lane count of 14 is special and yields 64 per cycle. Every other tier processes
        // one item per lane.
        return lanes == ULTIMATE_LANES ? ULTIMATE_ITEMS_PER_CYCLE : lanes;
    }

    /**
     * Max items a single lane may consume this cycle. Non-Ultimate tiers are pinned to 1
     * ({@code itemsPerCycle == lanes}), so this is identically 1 there. The Ultimate tier spreads
     * its 64-per-cycle budget round-robin across lanes: the first {@code itemsPerCycle % lanes} lanes
     * take one extra, so the per-lane batches sum to exactly {@code itemsPerCycle}.
     */
    public int batchFor(int lane) {
        // For the Ultimate tier, 64 / 14 = 4 with remainder 8. Lanes 0-7 take 5 and lanes 8-13
        // take 4, and 8*5 + 6*4 = 64. For other tiers each is 1 and the remainder is 0.
        int each = itemsPerCycle / lanes;
        return each + (lane < (itemsPerCycle % lanes) ? 1 : 0);
    }

    /** A lane is processable when it holds an item that has an output. */
    public static boolean isProcessable(@Nullable class_5455 registries, class_1799 stack) {
        return !stack.method_7960() && !outputFor(registries, stack).method_7960();
    }

    /** One finished product for the given input, or empty if the input is not processable. */
    public static class_1799 outputFor(@Nullable class_5455 registries, class_1799 stack) {
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        // A registered resource definition takes precedence over the fixed table in legacyOutput.
        ObnoRelResource resource = ObnoRelResources.definition(registries, stack).orElse(null);
        if (resource != null) {
            return resource.result().method_7972();
        }
        return legacyOutput(stack.method_7909());
    }

    /**
     * Fallback for items without a resource definition. Each entry is the output for one input,
     * and some give 2, 3 or 4. Anything unlisted gives empty, which makes it unprocessable.
     */
    private static class_1799 legacyOutput(class_1792 item) {
        if (item == ModItems.COPPER_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_27022);
        if (item == ModItems.IRON_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8620);
        if (item == ModItems.GOLD_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8695);
        if (item == ModItems.REDSTONE_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8725, 2);
        if (item == ModItems.LAPIS_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8759, 2);
        if (item == ModItems.AMETHYST_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_27063, 2);
        if (item == ModItems.DIAMOND_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8477);
        if (item == ModItems.EMERALD_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8687);
        if (item == ModItems.ENDER_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8634);
        if (item == ModItems.COAL_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8713, 3);
        if (item == ModItems.QUARTZ_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8155, 2);
        if (item == ModItems.GLOWSTONE_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8601, 4);
        if (item == ModItems.PRISMARINE_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8662, 2);
        if (item == ModItems.BLAZE_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_8894);
        if (item == ModItems.ANCIENT_DEBRIS_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_22019);
        if (item == ModItems.NETHERITE_RESOURCE_BAMBOO.get()) return new class_1799(class_1802.field_22020);
        return class_1799.field_8037;
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public int getProgress(int lane) {
        return progress[lane];
    }

    public void setProgress(int lane, int value) {
        progress[lane] = value;
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /** Side access map: the bottom face pulls outputs, every other face feeds inputs. */
    public IItemHandler sideHandler(@Nullable class_2350 side) {
        // Only the bottom face extracts, and only from output slots. Every other face, including a
        // null side, only inserts into inputs. Each call builds a fresh view over the same
        // inventory.
        return new LaneHandler(side == class_2350.field_11033);
    }

    public void serverTick() {
        // Lanes advance only when a level is attached and field_9236 is false.
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }
        boolean dirty = false;
        for (int lane = 0; lane < lanes; lane++) {
            class_1799 input = inventory.getStackInSlot(lane);
            class_1799 unit = outputFor(field_11863.method_30349(), input);
            // The batch is capped by what the input holds, so a short stack still runs. An
            // Ultimate lane 0 holding 3 items processes 3, not 5.
            int batch = Math.min(batchFor(lane), input.method_7947());
            // The unit is scaled by the batch: a unit of 2 with batch 5 gives 10. This is
            // recomputed every tick, so changing the input mid-cycle changes what completes.
            class_1799 output = (unit.method_7960() || batch <= 0)
                    ? class_1799.field_8037
                    : unit.method_46651(unit.method_7947() * batch);
            // A lane with nothing to make, or no room for the whole batch, resets to 0. Once
            // unblocked it restarts the full 20 ticks instead of resuming.
            if (output.method_7960() || !canInsertOutput(lane, output)) {
                if (progress[lane] > 0) {
                    progress[lane] = 0;
                    dirty = true;
                }
                continue;
            }
            progress[lane]++;
            dirty = true;
            if (progress[lane] >= MAX_PROGRESS) {
                // Consume the whole batch's worth of input so it stays 1:1 with the output.
                inventory.extractItem(lane, batch, false);
                class_1799 current = inventory.getStackInSlot(lanes + lane);
                if (current.method_7960()) {
                    inventory.setStackInSlot(lanes + lane, output.method_7972());
                } else {
                    // canInsertOutput already confirmed the stacks match and the sum fits, so
                    // growing the held stack cannot overshoot.
                    current.method_7933(output.method_7947());
                }
                progress[lane] = 0;
            }
        }
        if (dirty) {
            method_5431();
        }
    }

    private boolean canInsertOutput(int lane, class_1799 output) {
        class_1799 current = inventory.getStackInSlot(lanes + lane);
        // An empty output slot takes anything. Otherwise the output must match the held stack and
        // the total must stay within its method_7914. The whole batch must fit, so a partial
        // output is never stored.
        return current.method_7960() || (class_1799.method_31577(current, output)
                && current.method_7947() + output.method_7947() <= current.method_7914());
    }

    public void dropContents() {
        // Each slot is emptied before its stack is spawned, so items are never both stored and
        // dropped. With no level attached, nothing is touched.
        for (int i = 0; i < inventory.getSlots(); i++) {
            class_1799 stack = inventory.getStackInSlot(i);
            if (!stack.method_7960() && field_11863 != null) {
                inventory.setStackInSlot(i, class_1799.field_8037);
                class_1264.method_5449(field_11863, field_11867.method_10263(), field_11867.method_10264(),
                        field_11867.method_10260(), stack);
            }
        }
    }

    @Override
    public void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // The save is read into a scratch handler first, so its slot count can be checked against
        // this tier's layout.
        ItemStackHandler loaded = new ItemStackHandler();
        if (tag.method_10545("Inventory")) {
            loaded.deserializeNBT(registries, tag.method_10562("Inventory"));
        }
        if (loaded.getSlots() == inventory.getSlots()) {
            for (int i = 0; i < inventory.getSlots(); i++) {
                inventory.setStackInSlot(i, loaded.getStackInSlot(i));
            }
        } else if (loaded.getSlots() == 2) {
            inventory.setStackInSlot(0, loaded.getStackInSlot(0));
            inventory.setStackInSlot(lanes, loaded.getStackInSlot(1));
        }
        int[] savedProgress = tag.method_10561("ProgressLanes");
        // The per-lane array is used only if its length matches this tier's lane count. Otherwise
        // only the single Progress value is read, into lane 0.
        if (savedProgress.length == progress.length) {
            System.arraycopy(savedProgress, 0, progress, 0, progress.length);
        } else if (tag.method_10545("Progress")) {
            progress[0] = tag.method_10550("Progress");
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10566("Inventory", inventory.serializeNBT(registries));
        // Progress is saved as one int per lane. Load relies on the array length matching the lane
        // count.
        tag.method_10539("ProgressLanes", progress);
    }

    @Override
    public class_2561 method_5476() {
        // Lane counts 5, 7 and 14 pick their tier keys, and any other count gets the base key.
        String key = switch (lanes) {
            case 5 -> "advanced_bamboo_processor";
            case 7 -> "elite_bamboo_processor";
            case ULTIMATE_LANES -> "ultimate_bamboo_processor";
            default -> "bamboo_processor";
        };
        return class_2561.method_43471("container.obnorel." + key);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int windowId, class_1661 playerInventory, class_1657 player) {
        return new BambooProcessorMenu(windowId, playerInventory, this);
    }

    private class LaneHandler implements IItemHandlerModifiable {
        private final boolean extractOnly;

        private LaneHandler(boolean extractOnly) {
            this.extractOnly = extractOnly;
        }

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
            // The extract-only view refuses every insert, and output slots never take inserts.
            // Returning the stack unchanged means nothing was accepted.
            if (!extractOnly && slot < lanes) {
                return inventory.insertItem(slot, stack, simulate);
            }
            return stack;
        }

        @Override
        public class_1799 extractItem(int slot, int amount, boolean simulate) {
            // Only the extract-only view removes items, and only from output slots. Input slots
            // are never drained from outside.
            if (extractOnly && slot >= lanes) {
                return inventory.extractItem(slot, amount, simulate);
            }
            return class_1799.field_8037;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, class_1799 stack) {
            // Extract-only faces report nothing as valid, consistent with insertItem.
            return !extractOnly && inventory.isItemValid(slot, stack);
        }

        @Override
        public void setStackInSlot(int slot, class_1799 stack) {
            inventory.setStackInSlot(slot, stack);
        }
    }
}
