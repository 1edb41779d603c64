/*
 * Checks bamboo item and fluid pipes and the Fabric transfer storage that machines expose. A pipe
 * side set to extract pulls from the storage next to it, and the pipe network hands what it gets
 * to other storages along the line within a tick; sides can also be disconnected. The toggles are
 * set directly on the pipe block entity or by player use with a wrench or a pipe item, and the
 * block state's CONNECTIONS and EXTRACTS properties mirror them. Fluid tests register Tank, a
 * transaction-aware storage, on new blocks through FluidStorage.SIDED; the last test shows
 * uncommitted transactions leave machine inventories unchanged.
 */
package com.obnorel;

import static com.obnorel.TestHost.pos;
import static com.obnorel.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.BambooPipeBlock;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.BambooHopperBlockEntity;
import com.obnorel.block.entity.BambooPipeBlockEntity;
import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.compat.item.ItemStackHandler;

import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.class_3612;
import net.minecraft.class_4970;

import org.junit.jupiter.api.Test;

/** Jobs 15 to 18 and 22: pipes, the wrench, and machine storage in Fabric transactions. */
class PipeTest {

    /**
     * JUnit builds a new instance for each test, so each one starts from an empty world.
     */
    private final TestHost host = new TestHost();

    /**
     * Chooses the handler by block entity type and casts anything else to a processor, so a
     * position without one of these machines throws.
     */
    private ItemStackHandler inventory(class_2338 pos) {
        var entity = host.world.method_8321(pos);
        if (entity instanceof AutoMachineBlockEntity machine) return machine.getInventory();
        if (entity instanceof BambooHopperBlockEntity hopper) return hopper.getInventory();
        return ((BambooProcessorBlockEntity) entity).getInventory();
    }

    private BambooPipeBlockEntity pipe(class_2338 pos) {
        return (BambooPipeBlockEntity) host.world.method_8321(pos);
    }

    @Test
    void itemPipeCarriesHarvesterCulmsThroughThreePipesIntoAProcessorButNotAcrossADisconnectedSide() {
        host.set(pos(0, 0, 0), ModBlocks.BAMBOO_HARVESTER.get());
        for (int x = 1; x <= 3; x++) host.set(pos(x, 0, 0), ModBlocks.BAMBOO_ITEM_PIPE.get());
        host.set(pos(4, 0, 0), ModBlocks.BAMBOO_PROCESSOR.get());
        inventory(pos(0, 0, 0)).setStackInSlot(0, stack("obnorel:iron_resource_bamboo", 5));
        // Pipe 1 extracts from its side facing the harvester; the other pipes only carry.
        pipe(pos(1, 0, 0)).toggleExtract(class_2350.field_11039);
        // A side that either pipe disconnects carries nothing.
        for (class_2350 side : new class_2350[] {class_2350.field_11034, class_2350.field_11039}) {
            // Disconnecting either side of the middle pipe breaks the line, so a tick moves
            // nothing and all 5 culms stay put; toggling again restores the link before the next
            // case.
            pipe(pos(2, 0, 0)).toggleDisconnected(side);
            host.tick(1);
            assertEquals(5, inventory(pos(0, 0, 0)).getStackInSlot(0).method_7947());
            pipe(pos(2, 0, 0)).toggleDisconnected(side);
        }
        // With every link restored, one tick moves all 5 culms through the three pipes into lane
        // slot 0 of the processor.
        host.tick(1);
        assertTrue(inventory(pos(0, 0, 0)).getStackInSlot(0).method_7960());
        assertEquals(5, inventory(pos(4, 0, 0)).getStackInSlot(0).method_7947());
    }

    @Test
    void extractingPipeUnderAProcessorPullsOnlyItsOutputs() {
        host.set(pos(0, 1, 0), ModBlocks.BAMBOO_PROCESSOR.get());
        host.set(pos(0, 0, 0), ModBlocks.BAMBOO_ITEM_PIPE.get());
        host.set(pos(1, 0, 0), ModBlocks.BAMBOO_HOPPER.get());
        // Slot 0 is an input lane and slot 3 an output slot.
        inventory(pos(0, 1, 0)).setStackInSlot(0, stack("minecraft:coal", 2));
        inventory(pos(0, 1, 0)).setStackInSlot(3, stack("minecraft:iron_ingot", 4));
        // The pipe extracts upward from the processor and passes on to the hopper beside it.
        pipe(pos(0, 0, 0)).toggleExtract(class_2350.field_11036);
        host.tick(1);
        // All 4 items in output slot 3 reach the hopper, while the 2 in input slot 0 are not
        // touched.
        assertEquals(4, inventory(pos(1, 0, 0)).getStackInSlot(0).method_7947());
        assertTrue(inventory(pos(0, 1, 0)).getStackInSlot(3).method_7960());
        assertEquals(2, inventory(pos(0, 1, 0)).getStackInSlot(0).method_7947());
    }

    /** A host tank: one fluid and its amount in droplets. */
    private static final class Tank extends SnapshotParticipant<Object[]> implements SingleSlotStorage<FluidVariant> {
        private final long capacity;
        /**
         * Only the stored variant is ever replaced, and only by insert while the amount is 0.
         */
        private FluidVariant fluid = FluidVariant.of(class_3612.field_15906);
        private long amount;

        Tank(long capacity) {
            this.capacity = capacity;
        }

        /**
         * Inserts one fixed fluid in its own outer transaction and commits it, so the fill stays;
         * anything over capacity is dropped.
         */
        void fill(long droplets) {
            try (Transaction tx = Transaction.openOuter()) {
                insert(FluidVariant.of(class_3612.field_15910), droplets, tx);
                tx.commit();
            }
        }

        @Override
        public long insert(FluidVariant variant, long max, TransactionContext tx) {
            // An empty tank takes any variant, otherwise only the one it holds; the amount is
            // capped by free room, so near, with 300 * 81 of capacity, takes 24300 of an 81000
            // offer.
            long moved = amount == 0 || variant.equals(fluid) ? Math.min(max, capacity - amount) : 0;
            if (moved > 0) {
                // The snapshot is taken before the fields change, so aborting the transaction
                // restores them through readSnapshot.
                updateSnapshots(tx);
                fluid = variant;
                amount += moved;
            }
            return moved;
        }

        @Override
        public long extract(FluidVariant variant, long max, TransactionContext tx) {
            // Extracting down to 0 leaves fluid as it was; insert's amount == 0 test is what lets
            // a new variant in afterwards.
            long moved = variant.equals(fluid) ? Math.min(max, amount) : 0;
            if (moved > 0) {
                updateSnapshots(tx);
                amount -= moved;
            }
            return moved;
        }

        @Override public boolean isResourceBlank() { return amount == 0; }
        @Override public FluidVariant getResource() { return fluid; }
        @Override public long getAmount() { return amount; }
        @Override public long getCapacity() { return capacity; }
        /**
         * Both fields go into one array; readSnapshot casts them back, unboxing the amount to
         * long.
         */
        @Override protected Object[] createSnapshot() { return new Object[] {fluid, amount}; }
        @Override protected void readSnapshot(Object[] snapshot) {
            fluid = (FluidVariant) snapshot[0];
            amount = (long) snapshot[1];
        }
    }

    @Test
    void fluidPipeFillsTheNearestTankFirst() {
        // A plain block with no entity; the registered lookup maps each tank block to its Tank by
        // position and ignores the side asked for.
        class_2248 tankBlock = new class_2248(class_4970.class_2251.method_9637());
        Tank source = new Tank(81_000);
        // Amounts count 81 droplets per millibucket, so near holds 300 mB while source and far
        // hold a bucket each.
        Tank near = new Tank(300 * 81);
        Tank far = new Tank(81_000);
        Map<class_2338, Tank> tanks = Map.of(pos(0, 0, 0), source, pos(2, 1, 0), near, pos(4, 0, 0), far);
        FluidStorage.SIDED.registerForBlocks((world, pos, state, entity, side) -> tanks.get(pos), tankBlock);
        tanks.keySet().forEach(pos -> host.set(pos, tankBlock));
        for (int x = 1; x <= 3; x++) host.set(pos(x, 0, 0), ModBlocks.BAMBOO_FLUID_PIPE.get());
        // Source gets 1000 mB; near sits above the second pipe and far at the end of the line past
        // the third.
        source.fill(1000 * 81);
        pipe(pos(1, 0, 0)).toggleExtract(class_2350.field_11039);
        // One tick empties the source: near, closer along the pipes, fills to its 300 mB and the
        // remaining 700 mB go to far.
        host.tick(1);
        assertEquals(300 * 81, near.getAmount());
        assertEquals(700 * 81, far.getAmount());
        assertEquals(0, source.getAmount());
    }

    @Test
    void fluidPipeFindsAStorageOnItsCapableFaceAfterABareOne() {
        class_2248 sourceBlock = new class_2248(class_4970.class_2251.method_9637());
        class_2248 topOnly = new class_2248(class_4970.class_2251.method_9637());
        Tank source = new Tank(81_000);
        Tank target = new Tank(81_000);
        FluidStorage.SIDED.registerForBlocks((world, pos, state, entity, side) -> source, sourceBlock);
        // This block offers storage only on its top face and null on every other face.
        FluidStorage.SIDED.registerForBlocks((world, pos, state, entity, side) -> side == class_2350.field_11036 ? target : null, topOnly);
        host.set(pos(0, 0, 0), sourceBlock);
        host.set(pos(1, 1, 0), topOnly);
        // The pipes form a loop around (1,1,0) and reach the top-only block from below, from the
        // side and from above; only the pipe at (1,2,0) touches its top face.
        for (class_2338 at : new class_2338[] {pos(1, 0, 0), pos(2, 0, 0), pos(2, 1, 0), pos(2, 2, 0), pos(1, 2, 0)}) {
            host.set(at, ModBlocks.BAMBOO_FLUID_PIPE.get());
        }
        source.fill(100 * 81);
        pipe(pos(1, 0, 0)).toggleExtract(class_2350.field_11039);
        // All 100 mB arrive, so the bare faces that return null are passed over until the face
        // with storage is found.
        host.tick(1);
        assertEquals(100 * 81, target.getAmount());
    }

    @Test
    void pipeArmsJoinPipesAndStoragesAndAPipePlacedAgainstAMachineExtractsFromIt() {
        host.set(pos(0, 0, 0), ModBlocks.BAMBOO_HARVESTER.get());
        host.set(pos(2, 0, 0), ModBlocks.BAMBOO_HOPPER.get());
        // A fluid pipe placed where the new item pipe's top side would be.
        host.set(pos(1, 1, 0), ModBlocks.BAMBOO_FLUID_PIPE.get());
        inventory(pos(0, 0, 0)).setStackInSlot(0, stack("obnorel:iron_resource_bamboo", 2));
        class_3222 player = host.player(stack("obnorel:bamboo_item_pipe", 2));
        // Using the item pipe on the harvester's face toward x = 1 places it at (1,0,0).
        host.use(player, pos(0, 0, 0), class_2350.field_11034);
        var state = host.state(pos(1, 0, 0));
        // Placed against a machine, the pipe joins and extracts from that side, also joins the
        // hopper on its other side, and does not join the fluid pipe above it.
        assertTrue(state.method_11654(BambooPipeBlock.CONNECTIONS.get(class_2350.field_11039)));
        assertTrue(state.method_11654(BambooPipeBlock.EXTRACTS.get(class_2350.field_11039)));
        assertTrue(state.method_11654(BambooPipeBlock.CONNECTIONS.get(class_2350.field_11034)));
        assertFalse(state.method_11654(BambooPipeBlock.CONNECTIONS.get(class_2350.field_11036)));
        // A second item pipe placed against the first joins it, but the new pipe does not extract
        // from that side, since the block it was placed against is a pipe and not a machine.
        host.use(player, pos(1, 0, 0), class_2350.field_11035);
        assertTrue(host.state(pos(1, 0, 0)).method_11654(BambooPipeBlock.CONNECTIONS.get(class_2350.field_11035)));
        assertFalse(host.state(pos(1, 0, 1)).method_11654(BambooPipeBlock.EXTRACTS.get(class_2350.field_11043)));
        // One tick moves both culms from the harvester through the pipe into hopper slot 0.
        host.tick(1);
        assertEquals(2, inventory(pos(2, 0, 0)).getStackInSlot(0).method_7947());
    }

    @Test
    void wrenchTogglesExtractionAndSneakingTogglesDisconnection() {
        host.set(pos(0, 0, 0), ModBlocks.BAMBOO_ITEM_PIPE.get());
        host.set(pos(1, 0, 0), ModBlocks.BAMBOO_ITEM_PIPE.get());
        class_3222 player = host.player(stack("obnorel:bamboo_wrench", 1));
        // A wrench use on a face of the pipe turns extraction on for that side, on the block
        // entity and in the block state's EXTRACTS.
        host.use(player, pos(0, 0, 0), class_2350.field_11043);
        assertTrue(pipe(pos(0, 0, 0)).isExtracting(class_2350.field_11043));
        assertTrue(host.state(pos(0, 0, 0)).method_11654(BambooPipeBlock.EXTRACTS.get(class_2350.field_11043)));
        // Stone is put against that side and the wrench used on the stone's face toward the pipe;
        // after that the side no longer extracts.
        host.set(pos(0, 0, -1), class_2246.field_10340);
        host.use(player, pos(0, 0, -1), class_2350.field_11035);
        assertFalse(pipe(pos(0, 0, 0)).isExtracting(class_2350.field_11043));

        // While sneaking, the wrench disconnects the clicked side instead, clearing CONNECTIONS
        // even though another pipe lies there; a second sneaking use joins it again.
        player.method_5660(true);
        host.use(player, pos(0, 0, 0), class_2350.field_11034);
        assertTrue(pipe(pos(0, 0, 0)).isDisconnected(class_2350.field_11034));
        assertFalse(host.state(pos(0, 0, 0)).method_11654(BambooPipeBlock.CONNECTIONS.get(class_2350.field_11034)));
        host.use(player, pos(0, 0, 0), class_2350.field_11034);
        assertTrue(host.state(pos(0, 0, 0)).method_11654(BambooPipeBlock.CONNECTIONS.get(class_2350.field_11034)));
    }

    @Test
    void abortedTransactionsLeaveMachinesAsTheyWere() {
        host.set(pos(0, 0, 0), ModBlocks.BAMBOO_PROCESSOR.get());
        host.set(pos(2, 0, 0), ModBlocks.BAMBOO_HARVESTER.get());
        inventory(pos(2, 0, 0)).setStackInSlot(0, stack("obnorel:iron_resource_bamboo", 4));
        // The processor's storage is found on its top face and the harvester's on its bottom face,
        // as the processor takes input from above and the harvester gives output from below.
        Storage<ItemVariant> processor = ItemStorage.SIDED.find(host.world, pos(0, 0, 0), class_2350.field_11036);
        Storage<ItemVariant> harvester = ItemStorage.SIDED.find(host.world, pos(2, 0, 0), class_2350.field_11033);
        ItemVariant culm = ItemVariant.of(stack("obnorel:iron_resource_bamboo", 1));
        // Inside one transaction the processor takes 3, the harvester gives all 4, and the
        // harvester refuses insertion; closing without a commit aborts all three moves.
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(3, processor.insert(culm, 3, tx));
            assertEquals(4, harvester.extract(culm, 4, tx));
            assertEquals(0, harvester.insert(culm, 1, tx));
        }
        // Both inventories are as they were before the transaction.
        assertTrue(inventory(pos(0, 0, 0)).getStackInSlot(0).method_7960());
        assertEquals(4, inventory(pos(2, 0, 0)).getStackInSlot(0).method_7947());
        // A committed insert of 3 stays, then an aborted insert of 2 is accepted inside its
        // transaction but rolled back, so lane slot 0 stays at 3.
        try (Transaction tx = Transaction.openOuter()) {
            processor.insert(culm, 3, tx);
            tx.commit();
        }
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(2, processor.insert(culm, 2, tx));
        }
        assertEquals(3, inventory(pos(0, 0, 0)).getStackInSlot(0).method_7947());
    }
}
