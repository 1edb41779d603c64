/*
 * Checks iron bamboo in a fresh TestHost: shoots plant only on accepted ground, random ticks grow
 * a stalk to sixteen segments with only the top mature, a placed stalk item extends a stalk,
 * segments without ground break into drops, and bone meal adds one or two segments unless the
 * stalk is full, mature or blocked. Two helpers build a stalk straight into the world and measure
 * it by counting iron blocks upward.
 */
package com.obnorel;

import static com.obnorel.TestHost.pos;
import static com.obnorel.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.ObnoRelBlock;
import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.resource.ObnoRelResources;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Jobs 5, 6 and 7: planting shoots, growth and bone meal. */
class BambooTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with its own host.
     */
    private final TestHost host = new TestHost();
    private final class_2248 iron = ModBlocks.IRON_BAMBOO.get();

    /** A stalk of the given height on dirt at y 0; its top is young when age is below 15. */
    private void stalk(class_2338 ground, int height, int topAge) {
        host.set(ground, class_2246.field_10566);
        for (int i = 1; i <= height; i++) {
            // Example: stalk(ground, 3, 0) sets BASE only at y+1, age 15 at y+1 and y+2, and age 0
            // at the top, y+3.
            host.world.method_8501(pos(ground.method_10263(), ground.method_10264() + i, ground.method_10260()),
                    iron.method_9564().method_11657(ObnoRelBlock.BASE, i == 1).method_11657(ObnoRelBlock.AGE, i == height ? topAge : 15));
        }
    }

    private int height(class_2338 ground) {
        // Stops at the first block that is not iron bamboo, so a gap ends the count.
        int height = 0;
        while (host.state(pos(ground.method_10263(), ground.method_10264() + height + 1, ground.method_10260())).method_27852(iron)) height++;
        return height;
    }

    @Test
    void shootPlantsItsStalkOnDirtOnly() {
        class_2338 dirt = pos(0, 0, 0);
        host.set(dirt, class_2246.field_10566);
        class_3222 player = host.player(stack("obnorel:iron_bamboo_shoot", 2));
        assertEquals(class_1269.field_21466, host.use(player, dirt, class_2350.field_11036));
        assertTrue(host.state(pos(0, 1, 0)).method_27852(iron));
        assertTrue(host.state(pos(0, 1, 0)).method_11654(ObnoRelBlock.BASE));
        assertEquals(1, player.method_6047().method_7947());

        // The second use on the same dirt is refused because a stalk now sits above it;
        // field_10340 ground is refused too, with nothing placed and the count still 1.
        assertEquals(class_1269.field_5811, host.use(player, dirt, class_2350.field_11036));
        host.set(pos(2, 0, 0), class_2246.field_10340);
        assertEquals(class_1269.field_5811, host.use(player, pos(2, 0, 0), class_2350.field_11036));
        assertTrue(host.state(pos(2, 1, 0)).method_26215());
        assertEquals(1, player.method_6047().method_7947());

        // With field_7477 set, planting on field_10219 leaves the shoot count at 1.
        player.method_31549().field_7477 = true;
        host.set(pos(4, 0, 0), class_2246.field_10219);
        host.use(player, pos(4, 0, 0), class_2350.field_11036);
        assertTrue(host.state(pos(4, 1, 0)).method_27852(iron));
        assertEquals(1, player.method_6047().method_7947());

        class_2960 gold = class_2960.method_60655("obnorel", "gold");
        // A generic shoot carrying the gold id must pass that id on to the planted
        // GenericBambooBlockEntity.
        player.method_31548().method_5447(0, ObnoRelResources.shootStack(gold));
        host.set(pos(6, 0, 0), class_2246.field_10566);
        host.use(player, pos(6, 0, 0), class_2350.field_11036);
        assertEquals(gold, ((GenericBambooBlockEntity) host.world.method_8321(pos(6, 1, 0))).getResource());
    }

    @Test
    void randomTicksGrowAStalkToSixteenAndMatureOnlyItsTop() {
        class_2338 ground = pos(0, 0, 0);
        stalk(ground, 1, 0);
        // At most 3000 rounds, so the test ends even if the top never matures; each round ticks y
        // 1 to 17, one above the highest expected segment.
        for (int round = 0; round < 3000 && !host.state(pos(0, height(ground), 0)).method_11654(ObnoRelBlock.MATURE); round++) {
            for (int y = 1; y <= 17; y++) host.world.randomTick(pos(0, y, 0));
        }
        // Growth must stop at exactly 16, with MATURE only on the top and BASE kept on the lowest
        // segment.
        assertEquals(16, height(ground));
        assertTrue(host.state(pos(0, 16, 0)).method_11654(ObnoRelBlock.MATURE));
        assertFalse(host.state(pos(0, 15, 0)).method_11654(ObnoRelBlock.MATURE));
        assertTrue(host.state(pos(0, 1, 0)).method_11654(ObnoRelBlock.BASE));
    }

    @Test
    void stalkPlacedOnAStalkContinuesItAndUnsupportedSegmentsBreakWithDrops() {
        class_2338 ground = pos(0, 0, 0);
        stalk(ground, 2, 15);
        class_3222 player = host.player(stack("obnorel:iron_bamboo", 1));
        // Using the stalk item on the top at y 2 adds a segment at y 3, which must not be BASE.
        host.use(player, pos(0, 2, 0), class_2350.field_11036);
        assertEquals(3, height(ground));
        assertFalse(host.state(pos(0, 3, 0)).method_11654(ObnoRelBlock.BASE));

        // Removing the ground and running 5 ticks must break all three segments, each leaving one
        // drop.
        host.set(ground, class_2246.field_10124);
        host.tick(5);
        assertEquals(0, height(ground));
        assertEquals(3, host.dropped("obnorel:iron_resource_bamboo"));
    }

    @Test
    void boneMealGrowsOneOrTwoSegmentsUntilMatureSixteenHighOrBelowABlock() {
        stalk(pos(0, 0, 0), 1, 0);
        class_3222 player = host.player(stack("minecraft:bone_meal", 8));
        assertEquals(class_1269.field_21466, host.use(player, pos(0, 1, 0), class_2350.field_11036));
        int grown = height(pos(0, 0, 0));
        // Either height is accepted, since one spurt adds one or two segments; exactly one bone
        // meal is used.
        assertTrue(grown == 2 || grown == 3, "height " + grown);
        assertEquals(7, player.method_6047().method_7947());

        stalk(pos(2, 0, 0), 16, 15);
        stalk(pos(4, 0, 0), 3, 15);
        host.world.method_8501(pos(4, 3, 0), host.state(pos(4, 3, 0)).method_11657(ObnoRelBlock.MATURE, true));
        for (class_2338 top : new class_2338[] {pos(2, 16, 0), pos(4, 3, 0)}) {
            // A full 16-high stalk and a mature top both refuse, using no bone meal and adding no
            // segment.
            assertEquals(class_1269.field_5811, host.use(player, top, class_2350.field_11036));
        }
        assertEquals(7, player.method_6047().method_7947());
        assertEquals(16, height(pos(2, 0, 0)));

        // A block above the top refuses bone meal; one a segment higher stops a second spurt.
        stalk(pos(6, 0, 0), 2, 15);
        host.set(pos(6, 3, 0), class_2246.field_10340);
        // Here the block sits right above the top at y 2, so nothing grows.
        assertEquals(class_1269.field_5811, host.use(player, pos(6, 2, 0), class_2350.field_11036));
        assertEquals(7, player.method_6047().method_7947());
        for (int x = 8; x < 16; x += 2) {
            stalk(pos(x, 0, 0), 1, 15);
            host.set(pos(x, 3, 0), class_2246.field_10340);
            // A block at y 3 leaves room for one segment only, so each 1-high stalk ends at
            // exactly 2.
            assertEquals(class_1269.field_21466, host.use(player, pos(x, 1, 0), class_2350.field_11036));
            assertEquals(2, height(pos(x, 0, 0)));
        }
        for (int x = 6; x < 16; x += 2) assertTrue(host.state(pos(x, 3, 0)).method_27852(class_2246.field_10340));
    }
}
