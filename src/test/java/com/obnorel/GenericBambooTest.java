/*
 * Checks that the generic resource bamboo keeps its resource id as it moves between forms: an
 * item's data component, the placed block entity, its saved and update NBT, and a newly grown
 * segment. It also checks that breaking or harvesting a stalk yields the matching culm. JUnit
 * builds a fresh instance per test method, so each test gets its own TestHost.
 */
package com.obnorel;

import static com.obnorel.TestHost.pos;
import static com.obnorel.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.ObnoRelBlock;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.resource.ObnoRelResources;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2350;
import net.minecraft.class_2622;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Job 8 and the bamboo loot tables: a generic stalk keeps its resource id; broken and harvested stalks give culms. */
class GenericBambooTest {

    private final TestHost host = new TestHost();
    private final class_2960 iron = class_2960.method_60655("obnorel", "iron");

    /**
     * Casts the block entity at pos, so callers must have placed a generic stalk there first.
     */
    private GenericBambooBlockEntity entity(class_2338 pos) {
        return (GenericBambooBlockEntity) host.world.method_8321(pos);
    }

    @Test
    void genericStalkKeepsItsResourceThroughItemsNbtPacketsAndGrowth() {
        class_1799 culm = stack("obnorel:resource_bamboo_culm", 1);
        culm.method_57379(ModDataComponents.RESOURCE.get(), iron);
        assertEquals(iron, ObnoRelResources.of(culm));

        // The block set first gives the stalk item a surface; using the item on its top face
        // places the stalk at 0,1,0.
        host.set(pos(0, 0, 0), class_2246.field_10566);
        class_1799 block = stack("obnorel:resource_bamboo", 1);
        block.method_57379(ModDataComponents.RESOURCE.get(), iron);
        class_3222 player = host.player(block);
        host.use(player, pos(0, 0, 0), class_2350.field_11036);
        GenericBambooBlockEntity placed = entity(pos(0, 1, 0));
        assertEquals(iron, placed.getResource());
        // The resource shows in three places: the getter, the entity's component map, and the
        // update packet NBT, stored under "resource" as a full id string.
        assertEquals(iron, placed.method_57590().method_57829(ModDataComponents.RESOURCE.get()));
        assertEquals("obnorel:iron", ((class_2622) placed.method_38235()).method_11290().method_10558("resource"));

        host.set(pos(5, 0, 0), ModBlocks.RESOURCE_BAMBOO.get());
        // Copying the placed entity's saved NBT into a second stalk carries the id over. Loading
        // empty NBT afterwards clears it to null rather than keeping the old id.
        entity(pos(5, 0, 0)).method_58690(placed.method_38244(host.world.method_30349()), host.world.method_30349());
        assertEquals(iron, entity(pos(5, 0, 0)).getResource());
        entity(pos(5, 0, 0)).method_58690(new class_2487(), host.world.method_30349());
        assertNull(entity(pos(5, 0, 0)).getResource());

        // Bone meal on the stalk grows a new segment at 0,2,0 that inherits the resource.
        player.method_31548().method_5447(0, stack("minecraft:bone_meal", 1));
        host.use(player, pos(0, 1, 0), class_2350.field_11036);
        assertEquals(iron, entity(pos(0, 2, 0)).getResource());
    }

    @Test
    void brokenAndHarvestedStalksGiveTheirCulmWithTheResource() {
        host.set(pos(0, 0, 0), class_2246.field_10566);
        host.set(pos(0, 1, 0), ModBlocks.IRON_BAMBOO.get());
        // The true flag makes the broken block drop its loot; a tiered stalk gives exactly one
        // tiered culm.
        host.world.method_22352(pos(0, 1, 0), true);
        assertEquals(1, host.dropped("obnorel:iron_resource_bamboo"));

        // Earlier drops are removed so the next counts see only the generic stalk's loot.
        host.drops().forEach(class_1542::method_31472);
        host.set(pos(2, 0, 0), class_2246.field_10566);
        host.set(pos(2, 1, 0), ModBlocks.RESOURCE_BAMBOO.get());
        entity(pos(2, 1, 0)).setResource(iron);
        host.world.method_22352(pos(2, 1, 0), true);
        List<class_1799> drops = host.drops().stream().map(class_1542::method_6983).toList();
        assertEquals(1, drops.size());
        assertEquals(1, host.dropped("obnorel:resource_bamboo_culm"));
        assertEquals(iron, drops.get(0).method_57824(ModDataComponents.RESOURCE.get()));

        host.set(pos(4, 0, 0), class_2246.field_10566);
        host.set(pos(4, 1, 0), ModBlocks.RESOURCE_BAMBOO.get());
        // A second segment with BASE false sits on the base stalk. The harvester beside it at
        // 4,2,1 cuts that segment in one tick and stores a culm carrying the resource in its slot
        // 0.
        host.world.method_8501(pos(4, 2, 0), host.state(pos(4, 1, 0)).method_11657(ObnoRelBlock.BASE, false));
        entity(pos(4, 2, 0)).setResource(iron);
        host.set(pos(4, 2, 1), ModBlocks.BAMBOO_HARVESTER.get());
        host.tick(1);
        class_1799 harvested = ((AutoMachineBlockEntity) host.world.method_8321(pos(4, 2, 1))).getInventory().getStackInSlot(0);
        assertEquals(iron, harvested.method_57824(ModDataComponents.RESOURCE.get()));
        // The stalk broken earlier at 2,1,0 left air.
        assertTrue(host.state(pos(2, 1, 0)).method_26215());
    }
}
