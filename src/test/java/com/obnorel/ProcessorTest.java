/*
 * Checks the bamboo processor tiers: culms in input lane slots become results in each lane's
 * output slot after a work cycle, and the tiers differ in lane count and in how much each cycle
 * uses. Items reach it by menu shift-click, by Fabric item storage on its faces, or by setting
 * slots directly; progress shows as arrows on the open screen and the contents drop when the block
 * is broken. Other tests use move to push or pull through a face's storage. A datapack resource's
 * result takes precedence over the fixed result table.
 */
package com.obnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.compat.item.ItemStackHandler;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: the bamboo processor tiers, their lanes, faces, menu and screen. */
class ProcessorTest {

    /**
     * Every processor in these tests sits at the origin.
     */
    private static final class_2338 AT = TestHost.pos(0, 0, 0);
    private static final class_2350 DOWN = class_2350.field_11033;
    private static final class_2350 UP = class_2350.field_11036;
    private static final class_1792 IRON = class_1802.field_8620;

    /**
     * The block entity is read right after the block is set and is cast to the processor type.
     */
    private static BambooProcessorBlockEntity place(TestHost host, class_2248 block) {
        host.set(AT, block);
        return (BambooProcessorBlockEntity) host.world.method_8321(AT);
    }

    /**
     * Builds the culm id from the tier word, so "iron" gives "obnorel:iron_resource_bamboo".
     */
    private static class_1799 culm(String tier, int count) {
        return TestHost.stack("obnorel:" + tier + "_resource_bamboo", count);
    }

    /** Inserts or extracts stack through the storage offered on side; the amount moved. */
    static long move(TestHost host, class_2338 pos, class_2350 side, class_1799 stack, boolean insert) {
        // The storage found for that face is used as is, so a face offering none makes the call
        // below throw.
        var storage = ItemStorage.SIDED.find(host.world, pos, side);
        try (Transaction tx = Transaction.openOuter()) {
            // Only the stack's item variant and count are read; the stack is left unchanged and
            // can be reused by callers. The transaction is committed, so the move stays.
            long moved = insert ? storage.insert(ItemVariant.of(stack), stack.method_7947(), tx)
                    : storage.extract(ItemVariant.of(stack), stack.method_7947(), tx);
            tx.commit();
            return moved;
        }
    }

    /**
     * When count is 0 any item passes, since an empty slot has no item to compare.
     */
    private static void holds(ItemStackHandler inventory, int slot, class_1792 item, int count) {
        assertEquals(count, inventory.getStackInSlot(slot).method_7947());
        assertTrue(count == 0 || inventory.getStackInSlot(slot).method_31574(item));
    }

    /**
     * One entry per slot in slot order, so list position matches slot index.
     */
    private static List<Integer> counts(ItemStackHandler inventory) {
        return IntStream.range(0, inventory.getSlots()).mapToObj(i -> inventory.getStackInSlot(i).method_7947()).toList();
    }

    private static List<class_332.Draw> arrows(class_3222 player) {
        // The menu is synced before the current screen is rendered into a recording graphics; the
        // draws taken from texture column u = 176 are what these tests count as progress arrows.
        player.syncMenu();
        var graphics = new class_332();
        ((class_465<?>) class_310.method_1551().field_1755).method_25394(graphics, 0, 0, 0);
        return graphics.draws.stream().filter(draw -> draw.u() == 176.0F).toList();
    }

    @Test
    void advancedProcessorFedByItsMenuMakesResultsShowsBusyLanesAndDrops() {
        TestHost host = new TestHost();
        var processor = place(host, ModBlocks.ADVANCED_BAMBOO_PROCESSOR.get());
        var player = host.player(class_1799.field_8037);
        // Three iron culms and one coal culm go into main-inventory slots 9 and 10.
        player.method_31548().method_5447(9, culm("iron", 3));
        player.method_31548().method_5447(10, culm("coal", 1));
        host.use(player, AT, UP);
        // after the 10 lane slots, the player slots from 9
        player.field_7512.method_7601(player, 10);
        player.field_7512.method_7601(player, 11);
        // After 20 ticks one cycle has run: lane 0's first iron culm gives 1 item in slot 5, and
        // lane 1's single coal culm gives 3 in slot 6.
        host.tick(20);
        var inventory = processor.getInventory();
        holds(inventory, 5, IRON, 1);
        holds(inventory, 6, class_1802.field_8713, 3);
        // One tick later only lane 0, with 2 culms left, is still working, so a single arrow is
        // drawn.
        host.tick(1);
        assertEquals(1, arrows(player).size());

        // Breaking the block drops the 2 unused culms and both results.
        host.world.method_22352(AT, true);
        assertEquals(2, host.dropped("obnorel:iron_resource_bamboo"));
        assertEquals(1, host.dropped("minecraft:iron_ingot"));
        assertEquals(3, host.dropped("minecraft:coal"));
    }

    @Test
    void menuShiftClicksCulmsIntoFreeLanesAndOutputsToThePlayer() {
        TestHost host = new TestHost();
        var processor = place(host, ModBlocks.BAMBOO_PROCESSOR.get());
        var player = host.player(class_1799.field_8037);
        List<class_1799> stacks = List.of(culm("iron", 3), culm("coal", 1), culm("gold", 2));
        // Three different culm stacks go into main-inventory slots 9, 10 and 11.
        for (int i = 0; i < stacks.size(); i++) player.method_31548().method_5447(9 + i, stacks.get(i));
        // A result placed in slot 5, the third lane's output slot.
        processor.getInventory().setStackInSlot(5, new class_1799(class_1802.field_8477, 2));
        host.use(player, AT, UP);
        // In this six-slot tier menu slots 6 to 8 are player slots 9 to 11; each shift-click puts
        // its stack into the next free input lane, giving lanes of 3, 1 and 2.
        for (int i = 0; i < stacks.size(); i++) player.field_7512.method_7601(player, 6 + i);
        // Shift-clicking output slot 5 sends both items to the player, where they land in
        // inventory slot 8.
        player.field_7512.method_7601(player, 5);

        var inventory = processor.getInventory();
        assertEquals(List.of(3, 1, 2, 0, 0, 0), counts(inventory));
        assertEquals(2, player.method_31548().method_5438(8).method_7947());
        host.tick(10);
        // After 10 ticks all three lanes draw an arrow 11 wide.
        assertEquals(List.of(11, 11, 11), arrows(player).stream().map(class_332.Draw::width).toList());
    }

    @Test
    void aLaneWithoutRoomForItsWholeOutputResetsAndConsumesNothing() {
        TestHost host = new TestHost();
        var processor = place(host, ModBlocks.BAMBOO_PROCESSOR.get());
        var inventory = processor.getInventory();
        // Each lane i puts results into slot i + 3: lane 0's output slot is full with 64, lane 1's
        // holds a different item, and lane 2's is empty.
        inventory.setStackInSlot(0, culm("iron", 3));
        inventory.setStackInSlot(3, new class_1799(IRON, 64));
        inventory.setStackInSlot(1, culm("iron", 1));
        inventory.setStackInSlot(4, new class_1799(class_1802.field_8695, 1));
        inventory.setStackInSlot(2, culm("iron", 1));
        host.tick(10);
        // After 10 ticks only lane 2 has progress (10); lanes whose result cannot fit do not
        // advance.
        assertEquals(List.of(0, 0, 10), IntStream.range(0, 3).mapToObj(processor::getProgress).toList());
        // Filling lane 2's output slot makes its progress drop to 0 on the next tick.
        inventory.setStackInSlot(5, new class_1799(IRON, 64));
        host.tick(1);
        assertEquals(0, processor.getProgress(2));
        // After 40 more ticks no culm has been used and no output has changed, so a lane that
        // cannot place its whole result uses up nothing.
        host.tick(40);
        assertEquals(List.of(3, 1, 1, 64, 1, 64), counts(inventory));
    }

    @Test
    void onlyTheBottomFaceGivesOutputsAndOnlyTheOtherFacesTakeInputs() {
        TestHost host = new TestHost();
        var processor = place(host, ModBlocks.BAMBOO_PROCESSOR.get());
        // Four results in output slot 3.
        processor.getInventory().setStackInSlot(3, new class_1799(IRON, 4));
        // The bottom face refuses input, a side face takes 2 culms into lane 0, and the top face
        // refuses a result item because it is not a lane input.
        assertEquals(0, move(host, AT, DOWN, culm("iron", 2), true));
        assertEquals(2, move(host, AT, class_2350.field_11043, culm("iron", 2), true));
        assertEquals(0, move(host, AT, UP, new class_1799(IRON, 1), true));
        // Extraction gives nothing through the bottom face for inputs or through the top face, and
        // all 4 results through the bottom face.
        assertEquals(0, move(host, AT, DOWN, culm("iron", 2), false));
        assertEquals(0, move(host, AT, UP, new class_1799(IRON, 4), false));
        assertEquals(4, move(host, AT, DOWN, new class_1799(IRON, 4), false));
        assertEquals(List.of(2, 0, 0, 0, 0, 0), counts(processor.getInventory()));
    }

    @Test
    void aDefinitionsResultComesBeforeTheFixedTable(@TempDir Path pack) throws IOException {
        // A resource definition for iron that names its own result with count 2.
        DatapackTest.write(pack, "data/obnorel/obnorel/resource/iron.json",
                "{\"result\": {\"id\": \"minecraft:diamond\", \"count\": 2}, \"color\": \"#AABBCC\"}");
        // The host loads the datapack from the temporary directory.
        TestHost host = new TestHost(pack);
        var processor = place(host, ModBlocks.BAMBOO_PROCESSOR.get());
        assertEquals(1, move(host, AT, UP, culm("iron", 1), true));
        assertEquals(1, move(host, AT, UP, culm("gold", 1), true));
        host.tick(20);
        // The iron culm gives the definition's 2 results in slot 3, while the gold culm, with no
        // definition, gives 1 from the fixed table in slot 4.
        holds(processor.getInventory(), 3, class_1802.field_8477, 2);
        holds(processor.getInventory(), 4, class_1802.field_8695, 1);
    }

    @Test
    void ultimateTierSpreadsSixtyFourPerCycleOverItsLanes() {
        TestHost host = new TestHost();
        var processor = place(host, ModBlocks.ULTIMATE_BAMBOO_PROCESSOR.get());
        var inventory = processor.getInventory();
        // Fourteen lanes, all full of iron culms, except lane 1 with coal and lane 13 with just 3
        // iron culms; outputs start at slot 14, so lane i outputs into slot 14 + i.
        for (int lane = 0; lane < 14; lane++) inventory.setStackInSlot(lane, culm("iron", 64));
        inventory.setStackInSlot(1, culm("coal", 64));
        inventory.setStackInSlot(13, culm("iron", 3));
        // One cycle spreads 64 over 14 lanes, 4 each with 8 left over, so lanes 0 to 7 use 5 and
        // lanes 8 to 13 use 4, with lane 13 capped at its 3 culms.
        host.tick(20);
        holds(inventory, 0, ModItems.IRON_RESOURCE_BAMBOO.get(), 59);
        holds(inventory, 14, IRON, 5);
        // Lane 1's 5 coal culms give 15 results, 3 per culm.
        holds(inventory, 15, class_1802.field_8713, 15);
        holds(inventory, 21, IRON, 5);
        holds(inventory, 22, IRON, 4);
        holds(inventory, 27, IRON, 3);
        // With 62 in lane 0's output slot its next 5 results no longer fit, so after another cycle
        // lane 0 still holds 59 culms and the slot stays at 62.
        inventory.setStackInSlot(14, new class_1799(IRON, 62));
        host.tick(20);
        holds(inventory, 0, ModItems.IRON_RESOURCE_BAMBOO.get(), 59);
        holds(inventory, 14, IRON, 62);
    }
}
