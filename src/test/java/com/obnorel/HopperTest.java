/*
 * Checks the bamboo hopper in a TestHost world: item entities dropped above it are taken in and
 * pushed into a processor below, it pulls from a machine above, overflow stays on the ground, a
 * disabled hopper leaves drops alone, and its placement and menu behave as a player sees them.
 * Each test places blocks with host.set, advances the world with host.tick, and reads the hopper's
 * contents back through its block entity's ItemStackHandler. The screen check at the end relies on
 * the menu opened earlier in the same test.
 */
package com.obnorel;

import static com.obnorel.TestHost.pos;
import static com.obnorel.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.BambooHopperBlock;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.BambooHopperBlockEntity;
import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.compat.item.ItemStackHandler;
import com.obnorel.menu.BambooHopperMenu;
import com.obnorel.menu.BambooHopperScreen;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** Job 14: the bamboo hopper pushes, pulls and collects, and stops while powered. */
class HopperTest {

    /**
     * JUnit's default per-method lifecycle builds a new test instance for each test, so every test
     * gets its own fresh world here.
     */
    private final TestHost host = new TestHost();

    /**
     * Casts whatever block entity sits at pos, so calling this where no hopper was placed fails
     * with a ClassCastException rather than returning null.
     */
    private ItemStackHandler hopper(class_2338 pos) {
        return ((BambooHopperBlockEntity) host.world.method_8321(pos)).getInventory();
    }

    /**
     * Spawns the item entity at the block's horizontal centre and 1.2 above its lower corner, so
     * it starts 0.2 above the hopper's top face and must be picked up from there.
     */
    private void dropAbove(class_2338 pos, class_1799 stack) {
        host.world.method_8649(new class_1542(host.world, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, stack));
    }

    @Test
    void hopperCollectsDropsAndPushesThemIntoAProcessorBelow() {
        host.set(pos(0, 0, 0), ModBlocks.ADVANCED_BAMBOO_PROCESSOR.get());
        host.set(pos(0, 1, 0), ModBlocks.BAMBOO_HOPPER.get());
        dropAbove(pos(0, 1, 0), stack("obnorel:iron_resource_bamboo", 3));
        // Two ticks are enough for the stack to go from the ground into the hopper and on into
        // lane slot 0 of the processor below; the empty drops list and empty hopper slot show
        // nothing was left behind on either step.
        host.tick(2);
        assertTrue(host.drops().isEmpty());
        assertTrue(hopper(pos(0, 1, 0)).getStackInSlot(0).method_7960());
        class_1799 lane = ((BambooProcessorBlockEntity) host.world.method_8321(pos(0, 0, 0))).getInventory().getStackInSlot(0);
        assertEquals(3, lane.method_7947());
        assertTrue(lane.method_31574(ModItems.IRON_RESOURCE_BAMBOO.get()));
    }

    @Test
    void hopperPullsOneSlotOfTheMachineAboveEachTick() {
        host.set(pos(0, 1, 0), ModBlocks.BAMBOO_HOPPER.get());
        host.set(pos(0, 2, 0), ModBlocks.BAMBOO_HARVESTER.get());
        // The harvester's buffer is an ordinary machine inventory, so its slots can be filled
        // directly to act as a source above the hopper.
        ItemStackHandler buffer = ((AutoMachineBlockEntity) host.world.method_8321(pos(0, 2, 0))).getInventory();
        buffer.setStackInSlot(0, stack("obnorel:iron_resource_bamboo", 4));
        buffer.setStackInSlot(1, stack("obnorel:coal_resource_bamboo", 2));
        // After one tick slot 0's 4 culms have all moved while slot 1 still holds 2: the pull
        // takes one whole slot per tick, starting with the first.
        host.tick(1);
        assertTrue(buffer.getStackInSlot(0).method_7960());
        assertEquals(2, buffer.getStackInSlot(1).method_7947());
        assertEquals(4, hopper(pos(0, 1, 0)).getStackInSlot(0).method_7947());
        host.tick(1);
        assertTrue(buffer.getStackInSlot(1).method_7960());
    }

    @Test
    void fullHopperLeavesTheRestOnTheGroundAndPoweredHopperDoesNothing() {
        host.set(pos(0, 1, 0), ModBlocks.BAMBOO_HOPPER.get());
        // Four slots of 64 plus slot 4 at 60 leave room for exactly 4 more diamonds in slot 4.
        for (int slot = 0; slot < 4; slot++) hopper(pos(0, 1, 0)).setStackInSlot(slot, stack("minecraft:coal", 64));
        hopper(pos(0, 1, 0)).setStackInSlot(4, stack("minecraft:diamond", 60));
        // Of the 10 dropped diamonds, 4 fit into slot 4 (60 to 64) and the other 6 stay on the
        // ground as an item entity.
        dropAbove(pos(0, 1, 0), stack("minecraft:diamond", 10));
        host.tick(1);
        assertEquals(64, hopper(pos(0, 1, 0)).getStackInSlot(4).method_7947());
        assertEquals(6, host.dropped("minecraft:diamond"));

        // Placed at x = 4 so the first hopper and its leftover diamonds play no part in this case.
        host.set(pos(4, 1, 0), ModBlocks.BAMBOO_HOPPER.get());
        // Setting this block beside the hopper turns its ENABLED property off, and the next
        // assertion checks that before anything is dropped.
        host.set(pos(5, 1, 0), class_2246.field_10002);
        assertFalse(host.state(pos(4, 1, 0)).method_11654(BambooHopperBlock.ENABLED));
        dropAbove(pos(4, 1, 0), stack("minecraft:emerald", 1));
        host.tick(3);
        // Three ticks pass and the single emerald is still on the ground, so a disabled hopper
        // collects nothing.
        assertEquals(1, host.dropped("minecraft:emerald"));
        // Replacing the neighbour turns ENABLED back on, which shows the property follows the
        // block beside it rather than staying set.
        host.set(pos(5, 1, 0), class_2246.field_10124);
        assertTrue(host.state(pos(4, 1, 0)).method_11654(BambooHopperBlock.ENABLED));
    }

    @Test
    void hopperPlacedAgainstASideFacesItAndItsMenuShiftClicks() {
        host.set(pos(0, 1, 0), class_2246.field_10340);
        class_3222 player = host.player(stack("obnorel:bamboo_hopper", 1));
        // Using the item on face field_11034 of the block at (0,1,0) puts the hopper at (1,1,0),
        // which the FACING check then reads.
        host.use(player, pos(0, 1, 0), class_2350.field_11034);
        assertEquals(class_2350.field_11039, host.state(pos(1, 1, 0)).method_11654(BambooHopperBlock.FACING));
        host.use(player, pos(0, 1, 0), class_2350.field_11036);
        assertTrue(host.state(pos(0, 2, 0)).method_26215());

        // Hotbar slot 0 is emptied so the later use on the hopper opens its menu instead of
        // placing something, and the coal goes into main-inventory slot 9.
        player.method_31548().method_5447(0, class_1799.field_8037);
        player.method_31548().method_5447(9, stack("minecraft:coal", 20));
        host.use(player, pos(1, 1, 0), class_2350.field_11036);
        BambooHopperMenu menu = assertInstanceOf(BambooHopperMenu.class, player.field_7512);
        assertTrue(menu.method_7597(player));
        // Menu slot 5 is the player's inventory slot 9, so the hopper's own slots come first in
        // the menu; shift-clicking it moves all 20 coal into hopper slot 0.
        menu.method_7601(player, 5);
        assertEquals(20, hopper(pos(1, 1, 0)).getStackInSlot(0).method_7947());
        // Shift-clicking hopper slot 0 sends the 20 coal back to the player, and they end up in
        // inventory slot 8.
        menu.method_7601(player, 0);
        assertTrue(hopper(pos(1, 1, 0)).getStackInSlot(0).method_7960());
        assertEquals(20, player.method_31548().method_5438(8).method_7947());

        // The graphics object records each draw; rendering the open screen lets the test read the
        // texture of the first draw, the menu background.
        class_332 graphics = new class_332();
        assertInstanceOf(BambooHopperScreen.class, class_310.method_1551().field_1755).method_25394(graphics, 0, 0, 0);
        assertEquals("obnorel:textures/gui/bamboo_hopper.png", graphics.draws.get(0).texture().toString());
    }
}
