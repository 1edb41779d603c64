/*
 * Checks the three automatic machines, harvester, planter and growth accelerator, each of which
 * works on the block its FACING points at. Helpers place a machine with given stock, build iron
 * stalks on dirt, measure a stalk by walking up from its base, and sum a machine's inventory.
 * Tests cover the work done per tick, what each machine takes or gives through Fabric item storage
 * (via ProcessorTest.move) and through player use, machines that keep their stock when the work
 * cannot be done, facing on placement, and drops when the block is broken.
 */
package com.obnorel;

import static com.obnorel.TestHost.pos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.AutoMachineBlock;
import com.obnorel.block.ObnoRelBlock;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.resource.ObnoRelResources;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** Jobs 10, 11 and 12: the harvester, the planter and the growth accelerator. */
class MachineTest {

    /**
     * Every storage move and player use in these tests goes through the top face.
     */
    private static final class_2350 UP = class_2350.field_11036;
    private static final String CULM = "obnorel:iron_resource_bamboo";
    private static final String SHOOT = "obnorel:iron_bamboo_shoot";
    private static final String BONE = "minecraft:bone_meal";
    /**
     * The machine position for x = 0; machines at other x use pos(x, 1, 0).
     */
    private static final class_2338 M = pos(0, 1, 0);
    /** The block a machine at M faces by default. */
    private static final class_2338 F = pos(0, 1, -1);

    /** A machine at (x, 1, 0), facing north, with the stock in its first slots. */
    private static AutoMachineBlockEntity machine(TestHost host, int x, class_2248 block, class_1799... stock) {
        // The block entity is read after the block is set, so the stock goes into the new machine;
        // stock[i] goes into slot i.
        host.set(pos(x, 1, 0), block);
        var machine = (AutoMachineBlockEntity) host.world.method_8321(pos(x, 1, 0));
        for (int i = 0; i < stock.length; i++) machine.getInventory().setStackInSlot(i, stock[i]);
        return machine;
    }

    /** An iron stalk of the given height on dirt, its base at base; the top position. */
    private static class_2338 stalk(TestHost host, class_2338 base, int height) {
        // The base sits on dirt and keeps the block's default state; every segment above is set
        // with BASE false and AGE 15. With height 3 at F the blocks fill y = 1 to 3 and (0, 3, -1)
        // is returned; with height 1 the base itself is returned.
        host.set(base.method_10074(), class_2246.field_10566);
        host.set(base, ModBlocks.IRON_BAMBOO.get());
        var top = base;
        for (int i = 1; i < height; i++) {
            top = top.method_10084();
            host.world.method_8501(top, ModBlocks.IRON_BAMBOO.get().method_9564()
                    .method_11657(ObnoRelBlock.BASE, false).method_11657(ObnoRelBlock.AGE, 15));
        }
        return top;
    }

    private static int height(TestHost host, class_2338 base) {
        int height = 0;
        // Counts consecutive iron bamboo blocks from base upward and stops at the first other
        // block, so it gives 0 if base holds no iron bamboo.
        for (class_2338 p = base; host.state(p).method_27852(ModBlocks.IRON_BAMBOO.get()); p = p.method_10084()) height++;
        return height;
    }

    private static int count(AutoMachineBlockEntity machine) {
        int count = 0;
        // Adds the stack sizes in every slot without checking the item, so mixed contents are
        // summed together.
        for (int i = 0; i < machine.getInventory().getSlots(); i++) count += machine.getInventory().getStackInSlot(i).method_7947();
        return count;
    }

    /**
     * Lets the tests call stack(...) without the class prefix while keeping TestHost's way of
     * building stacks.
     */
    private static class_1799 stack(String id, int count) {
        return TestHost.stack(id, count);
    }

    @Test
    void harvesterTakesTheFacedStalksTopEachStepButNeverTheBase() {
        TestHost host = new TestHost();
        // A 3-tall stalk: one tick cuts its top to leave 2 and puts 1 culm in the harvester.
        stalk(host, F, 3);
        var harvester = machine(host, 0, ModBlocks.BAMBOO_HARVESTER.get());
        host.tick(1);
        assertEquals(2, height(host, F));
        assertEquals(1, count(harvester));
        // After 200 more ticks only one more segment has gone: the height stops at 1 because the
        // base is never cut, and the harvester holds 2.
        host.tick(200);
        assertEquals(1, height(host, F));
        assertEquals(2, count(harvester));
        var player = host.player(class_1799.field_8037);
        // An empty-handed use on the machine succeeds and hands its culms to the player, here both
        // culms into inventory slot 0, emptying the machine.
        assertTrue(host.use(player, M, UP).method_23665());
        assertEquals(2, player.method_31548().method_5438(0).method_7947());
        assertEquals(0, count(harvester));
    }

    @Test
    void planterPlantsAShootGivenByHandOrStorageOnTheDirtItFacesAndAGenericOneKeepsItsResource() {
        TestHost host = new TestHost();
        host.set(F, class_2246.field_10566);
        var planter = machine(host, 0, ModBlocks.BAMBOO_PLANTER.get());
        var player = host.player(stack(SHOOT, 2));
        // Using the machine while holding 2 shoots moves both into it, so the main hand ends up
        // empty.
        assertTrue(host.use(player, M, UP).method_23665());
        assertTrue(player.method_6047().method_7960());
        host.set(pos(4, 1, -1), class_2246.field_10566);
        var generic = machine(host, 4, ModBlocks.BAMBOO_PLANTER.get());
        var ruby = class_2960.method_60655("bars", "gems/ruby");
        // The generic planter at x = 4 is fed through its storage from above with 2 shoots that
        // carry the ruby resource id; all 2 are accepted.
        assertEquals(2, ProcessorTest.move(host, pos(4, 1, 0), UP, ObnoRelResources.shootStack(ruby).method_46651(2), true));
        host.tick(100);
        // After 100 ticks the iron planter has set an iron bamboo on the dirt in front of it and
        // used 1 of its 2 shoots.
        assertTrue(host.state(F.method_10084()).method_27852(ModBlocks.IRON_BAMBOO.get()));
        assertEquals(1, count(planter));
        // The generic shoot becomes a block whose entity still reports the ruby resource, and its
        // planter also keeps 1 of 2.
        assertEquals(ruby, ((GenericBambooBlockEntity) host.world.method_8321(pos(4, 2, -1))).getResource());
        assertEquals(1, count(generic));
    }

    @Test
    void acceleratorUsesOneBoneMealToGrowTheFacedStalk() {
        TestHost host = new TestHost();
        stalk(host, F, 2);
        var accelerator = machine(host, 0, ModBlocks.GROWTH_ACCELERATOR.get());
        // The player hands over 2 bone meal by use; one tick grows the stalk at F and uses one of
        // them.
        host.use(host.player(stack(BONE, 2)), M, UP);
        host.tick(1);
        // Only a lower bound is checked, since a single bone meal may add more than one segment.
        assertTrue(height(host, F) >= 3, "height " + height(host, F));
        assertEquals(1, count(accelerator));
    }

    @Test
    void harvesterGivesOnlyByExtractionOrEmptyHandFirstSlotOrAllWhenSneaking() {
        TestHost host = new TestHost();
        // Buffer of 4, 5 and 6 culms, 15 in all.
        var harvester = machine(host, 0, ModBlocks.BAMBOO_HARVESTER.get(),
                stack(CULM, 4), stack(CULM, 5), stack(CULM, 6));
        // Insertion through storage is refused, and use with a culm in hand does not succeed, so
        // culms only leave the harvester.
        assertEquals(0, ProcessorTest.move(host, M, UP, stack(CULM, 1), true));
        var player = host.player(stack(CULM, 1));
        assertFalse(host.use(player, M, UP).method_23665());
        // Extraction through storage takes 2, leaving 13.
        assertEquals(2, ProcessorTest.move(host, M, UP, stack(CULM, 2), false));
        // Selecting hotbar slot 8 leaves the hand empty while the culm stays in slot 0.
        player.method_31548().field_7545 = 8;
        host.use(player, M, UP);
        // An empty-hand use takes only the first slot; 13 becomes 11, so after the extraction that
        // slot held 2.
        assertEquals(11, count(harvester));
        // While sneaking, the same use takes everything that is left.
        player.method_5660(true);
        host.use(player, M, UP);
        assertEquals(0, count(harvester));
    }

    @Test
    void planterAndAcceleratorTakeOnlyTheirItemByHandOrOutsideAndGiveNothing() {
        TestHost host = new TestHost();
        // Index i pairs each machine with its own item in own[i]; own[1 - i] is the other
        // machine's item.
        class_2248[] blocks = {ModBlocks.BAMBOO_PLANTER.get(), ModBlocks.GROWTH_ACCELERATOR.get()};
        class_1799[] own = {stack(SHOOT, 3), stack(BONE, 3)};
        for (int i = 0; i < 2; i++) {
            var pos = pos(i * 4, 1, 0);
            var machine = machine(host, i * 4, blocks[i]);
            // A copy, so the stack given to the player is not the one passed to move.
            var other = own[1 - i].method_7972();
            // The wrong item is refused both through storage and by hand; the player still holds
            // all 3.
            assertEquals(0, ProcessorTest.move(host, pos, UP, other, true));
            var player = host.player(other);
            assertFalse(host.use(player, pos, UP).method_23665());
            assertEquals(3, player.method_6047().method_7947());
            // Its own item goes in through storage, but nothing comes out through storage or from
            // an empty-hand use, so the machine keeps exactly 3.
            assertEquals(3, ProcessorTest.move(host, pos, UP, own[i], true));
            assertEquals(0, ProcessorTest.move(host, pos, UP, own[i], false));
            assertFalse(host.use(host.player(class_1799.field_8037), pos, UP).method_23665());
            assertEquals(3, count(machine));
        }
    }

    @Test
    void machinesKeepTheirStockWhileTheirWorkCannotBeDone() {
        TestHost host = new TestHost();
        stalk(host, F, 2);
        class_1799[] full = new class_1799[6];
        // Six full stacks leave the harvester no room for a culm, so its stalk must stay at height
        // 2.
        for (int i = 0; i < 6; i++) full[i] = stack(CULM, 64);
        var harvester = machine(host, 0, ModBlocks.BAMBOO_HARVESTER.get(), full);
        // Each case sits 4 blocks apart on x: a planter facing stone, a planter facing dirt with
        // stone above it, and an accelerator facing a stalk whose top is marked MATURE.
        host.set(pos(4, 1, -1), class_2246.field_10340);
        var onStone = machine(host, 4, ModBlocks.BAMBOO_PLANTER.get(), stack(SHOOT, 1));
        host.set(pos(8, 1, -1), class_2246.field_10566);
        host.set(pos(8, 2, -1), class_2246.field_10340);
        var covered = machine(host, 8, ModBlocks.BAMBOO_PLANTER.get(), stack(SHOOT, 1));
        var top = stalk(host, pos(12, 1, -1), 2);
        host.world.method_8501(top, host.state(top).method_11657(ObnoRelBlock.MATURE, true));
        var accelerator = machine(host, 12, ModBlocks.GROWTH_ACCELERATOR.get(), stack(BONE, 1));
        // After 100 ticks neither stalk has changed and every machine still holds its stock, which
        // shows stalled work uses up nothing.
        host.tick(100);
        assertEquals(2, height(host, F));
        assertEquals(2, height(host, pos(12, 1, -1)));
        assertEquals(List.of(6 * 64, 1, 1, 1), List.of(count(harvester), count(onStone), count(covered), count(accelerator)));
    }

    @Test
    void machineFacesWhereThePlacingPlayerLooksAndKeepsItsBufferUntilRemoved() {
        TestHost host = new TestHost();
        host.set(pos(0, 0, 0), class_2246.field_10566);
        stalk(host, F, 2);
        stalk(host, pos(1, 1, 0), 2);
        var player = host.player(stack("obnorel:bamboo_harvester", 1));
        // The placed harvester faces the direction the player looks, here toward the stalk at
        // (1,1,0) rather than the default F.
        player.lookDirection = class_2350.field_11034;
        // Using the top face of the dirt at (0,0,0) puts the machine at M.
        host.use(player, pos(0, 0, 0), UP);
        host.tick(1);
        // One tick cuts the stalk at (1,1,0) to its base, so the machine worked in the looked-at
        // direction.
        assertEquals(1, height(host, pos(1, 1, 0)));
        var harvester = (AutoMachineBlockEntity) host.world.method_8321(M);
        // Changing only the block state's FACING keeps the same block entity and the 1 culm
        // already in its buffer.
        host.world.method_8501(M, host.state(M).method_11657(AutoMachineBlock.FACING, class_2350.field_11043));
        assertEquals(1, count(harvester));
        // Within 40 ticks the machine cuts the stalk at F, now in front of it, for a second culm.
        host.tick(40);
        assertEquals(1, height(host, F));
        // Breaking the block with drops spills the buffer, and the 2 culms show up as dropped
        // items.
        host.world.method_22352(M, true);
        assertEquals(2, host.dropped(CULM));
    }
}
