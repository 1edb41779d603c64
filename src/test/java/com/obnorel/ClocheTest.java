/*
 * Drives a bamboo cloche placed at the origin of a TestHost through player use, automated moves
 * and world ticks. It then reads the cloche's progress, cycle length, RIPE block state, inventory
 * slots and the screen's progress bar. From the assertions, slot 0 holds shoots, slot 1 bone meal
 * and slots 3 to 5 output. A cycle's length is a base tick count divided by the number of shoots.
 */
package com.obnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.ClocheBlock;
import com.obnorel.block.entity.ClocheBlockEntity;
import com.obnorel.menu.ClocheScreen;
import com.obnorel.resource.ObnoRelResources;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** Job 13: the bamboo cloche. */
class ClocheTest {

    private static final class_2350 UP = class_2350.field_11036;
    private static final class_2338 AT = TestHost.pos(0, 0, 0);

    private static ClocheBlockEntity cloche(TestHost host) {
        host.set(AT, ModBlocks.BAMBOO_CLOCHE.get());
        return (ClocheBlockEntity) host.world.method_8321(AT);
    }

    /**
     * Ticks one at a time until progress equals the target, giving up after 2000 ticks so the
     * assertion fails with the real value instead of looping forever. A target of 0 waits for the
     * wrap back to zero after a finished cycle.
     */
    private static void growTo(TestHost host, ClocheBlockEntity cloche, int progress) {
        for (int i = 0; i < 2000 && cloche.getProgress() != progress; i++) host.tick(1);
        assertEquals(progress, cloche.getProgress());
    }

    private static boolean ripe(TestHost host) {
        return host.state(AT).method_11654(ClocheBlock.RIPE);
    }

    private static class_1799 bone(int count) {
        return new class_1799(class_1802.field_8324, count);
    }

    private static class_1799 culms(int count) {
        return TestHost.stack("obnorel:iron_resource_bamboo", count);
    }

    @Test
    void handPlantedShootsRipenYieldCulmsAndComeBackOnASneakUse() {
        TestHost host = new TestHost();
        var cloche = cloche(host);
        host.use(host.player(TestHost.stack("obnorel:iron_bamboo_shoot", 4)), AT, UP);
        host.use(host.player(bone(1)), AT, UP);
        // With 4 shoots and bone meal a cycle lasts 200 / 4 = 50 ticks, so progress 37 is still
        // short of ripe and 38 crosses the mark.
        growTo(host, cloche, 37);
        assertFalse(ripe(host));
        growTo(host, cloche, 38); // 75% of 200 / 4
        assertTrue(ripe(host));

        // An empty-handed use without sneaking opens the cloche screen. Among the screen's draws,
        // the one at texture u 176 has a width of 22 pixels scaled by progress over cycle: 38 * 22
        // / 50 = 16.
        var player = host.player(class_1799.field_8037);
        host.use(player, AT, UP);
        player.syncMenu();
        var graphics = new class_332();
        assertInstanceOf(ClocheScreen.class, class_310.method_1551().field_1755).method_25394(graphics, 0, 0, 0);
        assertEquals(List.of(38 * 22 / 50), graphics.draws.stream().filter(d -> d.u() == 176.0F).map(class_332.Draw::width).toList());

        // Waiting for progress to wrap to 0 finishes the cycle: RIPE clears, 4 shoots yield 5 iron
        // culms in slot 3, and the one bone meal is used up. Culms offered to the top face are
        // refused.
        growTo(host, cloche, 0);
        assertFalse(ripe(host));
        assertTrue(cloche.getInventory().getStackInSlot(3).method_31574(ModItems.IRON_RESOURCE_BAMBOO.get()));
        assertEquals(5, cloche.getInventory().getStackInSlot(3).method_7947());
        assertTrue(cloche.getInventory().getStackInSlot(1).method_7960());
        assertEquals(0, ProcessorTest.move(host, AT, UP, culms(1), true));

        // Using the cloche while sneaking empties slot 0 and hands all four shoots back to the
        // player's slot 0.
        player.method_5660(true);
        host.use(player, AT, UP);
        assertTrue(cloche.getInventory().getStackInSlot(0).method_7960());
        assertEquals(4, player.method_31548().method_5438(0).method_7947());
    }

    @Test
    void cycleLastsSixHundredOrWithBoneMealTwoHundredWorldTicksOverThePlantCount() {
        // Each row is shoots, bone meal, expected cycle: 600 / 1 = 600 and 600 / 4 = 150 without
        // bone meal, and 200 / 3 = 66 with it, by integer division.
        for (int[] c : new int[][] {{1, 0, 600}, {4, 0, 150}, {3, 2, 66}}) {
            TestHost host = new TestHost();
            var cloche = cloche(host);
            assertEquals(c[0], ProcessorTest.move(host, AT, UP, TestHost.stack("obnorel:iron_bamboo_shoot", c[0]), true));
            ProcessorTest.move(host, AT, UP, bone(c[1]), true);
            int ticks = 1;
            host.tick(1);
            assertEquals(c[2], cloche.getCycle());
            // The first tick starts the cycle and uses one bone meal, so 2 leaves 1 and 0 stays 0.
            assertEquals(Math.max(0, c[1] - 1), cloche.getInventory().getStackInSlot(1).method_7947());
            // Counts ticks until the first output lands in slot 3.
            for (; ticks < 2000 && cloche.getInventory().getStackInSlot(3).method_7960(); ticks++) host.tick(1);
            assertEquals(c[2], ticks); // the first harvest comes after one cycle of world ticks
        }
    }

    @Test
    void finishedCycleWaitsForRoomWithoutMoreBoneMealAndSeedsStayInside() {
        // 64 gold shoots with bone meal give a 200 / 64 = 3 tick cycle, so 40 ticks would cover
        // many cycles. Because every output slot is full of iron culms, the first finished cycle
        // stays ripe and waits, and only one of the two bone meals is used.
        TestHost host = new TestHost();
        var cloche = cloche(host);
        class_2960 gold = class_2960.method_60655("obnorel", "gold");
        ProcessorTest.move(host, AT, UP, ObnoRelResources.shootStack(gold).method_46651(64), true);
        ProcessorTest.move(host, AT, UP, bone(2), true);
        for (int slot = 3; slot < 6; slot++) cloche.getInventory().setStackInSlot(slot, culms(64));
        host.tick(40);
        assertEquals(1, cloche.getInventory().getStackInSlot(1).method_7947());
        assertTrue(ripe(host));
        // With false, neither the shoots from below nor the bone meal leave the cloche, while all
        // 192 stored culms do, which empties the outputs.
        assertEquals(0, ProcessorTest.move(host, AT, class_2350.field_11033, ObnoRelResources.shootStack(gold), false));
        assertEquals(0, ProcessorTest.move(host, AT, UP, bone(1), false));
        assertEquals(192, ProcessorTest.move(host, AT, UP, culms(192), false));
        host.tick(2);
        var out = cloche.getInventory().getStackInSlot(3);
        assertTrue(out.method_31574(ModItems.RESOURCE_BAMBOO_CULM.get()));
        assertEquals(gold, ObnoRelResources.of(out));
        // A harvest yields one more culm than there are shoots, as 4 gave 5 above. The 65 gold
        // culms fill slot 3 and spill into slot 4, with the gold id kept on the generic culm.
        assertEquals(64 + 1, out.method_7947() + cloche.getInventory().getStackInSlot(4).method_7947());
    }
}
