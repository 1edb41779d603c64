/*
 * Moves items between neighbouring inventories on each transfer call. For every side the parent
 * marks as extracting, the neighbour there is used as a source unless it is another pipe or
 * exposes no item handler. Each non-empty source slot is offered to the destinations gathered for
 * that source, in list order, so earlier destinations are filled first. Each move is simulated
 * before the real extract, so only what a destination will accept leaves the source.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.block.BambooItemPipeBlock;
import com.obnorel.compat.RbCaps;
import com.obnorel.compat.item.IItemHandler;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Item transport pipe: moves items from every neighbour inventory on an extracting side into the
 * destinations gathered for it, in order. The pipe has no inventory of its own.
 */
public class ItemPipeBlockEntity extends BambooPipeBlockEntity {

    public ItemPipeBlockEntity(final class_2338 pos, final class_2680 state) {
        super(ModBlockEntities.BAMBOO_ITEM_PIPE.get(), pos, state);
    }

    /**
     * A neighbour passing this test is treated as pipe, not inventory; transfer relies on it to
     * skip pipe neighbours as sources.
     */
    @Override
    protected boolean isConduit(final class_2680 state) {
        return state.method_26204() instanceof BambooItemPipeBlock;
    }

    @Override
    protected boolean hasCapabilityAt(final class_3218 level, final class_2338 pos, final class_2350 side) {
        return RbCaps.itemHandlerAt(level, pos, side) != null;
    }

    /**
     * Feeds the stack through the handler's slots in ascending order, passing each slot's leftover
     * to the next and stopping once nothing is left, then returns what no slot took.
     */
    private static class_1799 insertAll(final class_1799 stack, final IItemHandler handler, final boolean simulate) {
        class_1799 remaining = stack;
        for (int slot = 0; slot < handler.getSlots() && !remaining.method_7960(); slot++) {
            remaining = handler.insertItem(slot, remaining, simulate);
        }
        return remaining;
    }

    @Override
    protected void transfer(final class_3218 level) {
        for (final class_2350 dir : class_2350.values()) {
            if (!this.isExtracting(dir)) {
                continue;
            }
            final class_2338 sourcePos = this.field_11867.method_10093(dir);
            if (this.isConduit(level.method_8320(sourcePos))) {
                continue; // a conduit block is never an inventory source
            }
            // The source is queried on its face touching the pipe, the opposite of dir.
            final IItemHandler source = RbCaps.itemHandlerAt(level, sourcePos, dir.method_10153());
            if (source == null) {
                continue;
            }
            final List<Destination> destinations = this.gatherDestinations(level, sourcePos);
            if (destinations.isEmpty()) {
                continue;
            }
            for (int slot = 0; slot < source.getSlots(); slot++) {
                class_1799 stack = source.getStackInSlot(slot);
                if (stack.method_7960()) {
                    continue;
                }
                // At most the slot's count at this moment is moved, split over the destinations.
                int budget = stack.method_7947();
                for (final Destination destination : destinations) {
                    if (budget <= 0) {
                        break;
                    }
                    final IItemHandler handler = RbCaps.itemHandlerAt(level, destination.pos(), destination.side());
                    if (handler == null) {
                        continue;
                    }
                    // Probe how much the destination accepts, then actually pull exactly that.
                    final class_1799 probe = stack.method_7972();
                    probe.method_7939(budget);
                    final class_1799 leftover = insertAll(probe, handler, true);
                    final int accepted = budget - leftover.method_7947();
                    if (accepted <= 0) {
                        continue;
                    }
                    // The budget drops by what the source actually gave, which can be less than
                    // accepted.
                    final class_1799 moved = source.extractItem(slot, accepted, false);
                    insertAll(moved, handler, false);
                    budget -= moved.method_7947();
                }
            }
        }
    }
}
