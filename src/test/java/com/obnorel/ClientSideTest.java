/*
 * Checks the client-facing side against a temporary datapack. host writes three resource
 * definitions and starts a TestHost on them. Each test then reads one of three things: the
 * creative tab, the block and item colour providers, or stack display names. The tab test compares
 * item ids against a list it builds in the same order, the tint tests compare packed ARGB ints,
 * and the name tests compare rendered strings.
 */
package com.obnorel;

import static com.obnorel.DatapackTest.def;
import static com.obnorel.DatapackTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.resource.ObnoRelResources;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_322;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 19, 20 and 21: the creative tab, the tints and the decorated names. */
class ClientSideTest {

    /**
     * Fallback tint that these tests expect whenever no world, resource or usable definition
     * supplies a colour.
     */
    private static final int GREY = 0xFF9BA3A8;
    private static final class_2960 RUBY = class_2960.method_60655("mymod", "ruby");
    private static final class_2960 UNKNOWN = class_2960.method_60655("mymod", "unknown");

    /** A server on a pack with obnorel:iron (dedicated items), mymod:ruby and mymod:unknown (no such item). */
    private static TestHost host(Path pack) throws IOException {
        // The colour strings show both accepted forms: with a leading hash, and six digits alone
        // for ruby. The unknown definition names an item that doesn't exist, so it loads with an
        // empty result.
        write(pack, "data/obnorel/obnorel/resource/iron.json", def("minecraft:iron_ingot", "#D8D8D8"));
        write(pack, "data/mymod/obnorel/resource/ruby.json", def("minecraft:emerald", "3366CC"));
        write(pack, "data/mymod/obnorel/resource/unknown.json", def("mymod:nothing", "#112233"));
        return new TestHost(pack);
    }

    /**
     * Fills the main tab from a fresh parameters object and copies its listed stacks, so a later
     * rebuild of the tab doesn't change the returned list.
     */
    private static List<class_1799> tab() {
        class_1761 tab = ModCreativeTabs.MAIN_TAB.get();
        tab.method_47306(new class_1761.class_8128());
        return new ArrayList<>(tab.method_47313());
    }

    /**
     * Returns only the path of the stack's item id, so the expected lists leave out the namespace.
     */
    private static String id(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
    }

    @Test
    void creativeTabListsFixedItemsInOrderThenOneShootAndCulmPerUsableDefinition(@TempDir Path pack) throws IOException {
        host(pack);
        // Sixteen tiers, in the order each tiered group of the tab uses.
        List<String> tiers = List.of("copper", "iron", "gold", "redstone", "lapis", "amethyst", "diamond", "emerald",
                "ender", "coal", "quartz", "glowstone", "prismarine", "blaze", "ancient_debris", "netherite");
        // Index arithmetic for the expected list: 16 shoots plus the generic shoot fill 0 to 16,
        // 16 tiered culms reach 32, 13 fixed items reach 45, and 16 tiered stalks plus the generic
        // stalk reach 62. That makes 63 fixed entries before the per-definition pair.
        List<String> expected = new ArrayList<>();
        tiers.forEach(t -> expected.add(t + "_bamboo_shoot"));
        expected.add("resource_bamboo_shoot");
        tiers.forEach(t -> expected.add(t + "_resource_bamboo"));
        expected.addAll(List.of("resource_bamboo_culm", "bamboo_processor", "advanced_bamboo_processor",
                "elite_bamboo_processor", "ultimate_bamboo_processor", "bamboo_harvester", "bamboo_planter",
                "growth_accelerator", "bamboo_cloche", "bamboo_hopper", "bamboo_item_pipe", "bamboo_fluid_pipe",
                "bamboo_wrench"));
        tiers.forEach(t -> expected.add(t + "_bamboo"));
        expected.add("resource_bamboo");
        // Only ruby adds a shoot and culm pair, since iron has dedicated items and unknown has no
        // item. So one definition adds two entries, at indexes 63 and 64.
        expected.addAll(List.of("resource_bamboo_shoot", "resource_bamboo_culm"));

        List<class_1799> stacks = tab();
        assertEquals(expected, stacks.stream().map(ClientSideTest::id).toList());
        // Both extra stacks carry the ruby resource id, which ties the pair to that definition.
        assertEquals(RUBY, ObnoRelResources.of(stacks.get(63)));
        assertEquals(RUBY, ObnoRelResources.of(stacks.get(64)));

        // A host started with no pack has no definitions, so the rebuilt tab lists exactly the 63
        // fixed entries.
        new TestHost();
        assertEquals(expected.subList(0, 63), tab().stream().map(ClientSideTest::id).toList());
    }

    @Test
    void genericBlockAndItemsTakeTheirResourceColourOpaqueAndLayerZeroStaysWhite(@TempDir Path pack) throws IOException {
        // The block colour comes from the block entity's resource: ruby's 3366CC gains an opaque
        // FF alpha, and tint indexes 0 and 1 both get it.
        TestHost host = host(pack);
        class_2338 pos = TestHost.pos(0, 0, 0);
        host.set(pos, ModBlocks.RESOURCE_BAMBOO.get());
        ((GenericBambooBlockEntity) host.world.method_8321(pos)).setResource(RUBY);
        class_322 block = ColorProviderRegistry.BLOCK.get(ModBlocks.RESOURCE_BAMBOO.get());
        assertEquals(0xFF3366CC, block.getColor(host.state(pos), host.world, pos, 0));
        assertEquals(0xFF3366CC, block.getColor(host.state(pos), host.world, pos, 1));

        // Items differ from the block: layer 0 stays pure white and only layer 1 takes the
        // resource colour. The item id is passed as the assertion message so a failure names the
        // item.
        for (String item : List.of("obnorel:resource_bamboo_shoot", "obnorel:resource_bamboo_culm", "obnorel:resource_bamboo")) {
            class_1799 stack = TestHost.stack(item, 1);
            stack.method_57379(ModDataComponents.RESOURCE.get(), RUBY);
            assertEquals(0xFFFFFFFF, ColorProviderRegistry.ITEM.get(stack.method_7909()).getColor(stack, 0), item);
            assertEquals(0xFF3366CC, ColorProviderRegistry.ITEM.get(stack.method_7909()).getColor(stack, 1), item);
        }
    }

    @Test
    void tintFallsBackToGreyWithoutWorldPositionOrUsableDefinition(@TempDir Path pack) throws IOException {
        TestHost host = host(pack);
        class_322 block = ColorProviderRegistry.BLOCK.get(ModBlocks.RESOURCE_BAMBOO.get());
        class_2338 pos = TestHost.pos(0, 0, 0);
        host.set(pos, ModBlocks.RESOURCE_BAMBOO.get());
        // A freshly placed stalk has no resource set yet, so it tints grey.
        assertEquals(GREY, block.getColor(host.state(pos), host.world, pos, 1));
        ((GenericBambooBlockEntity) host.world.method_8321(pos)).setResource(UNKNOWN);
        // Unknown is loaded but its result is empty, which makes it unusable, so the tint is still
        // grey.
        assertEquals(GREY, block.getColor(host.state(pos), host.world, pos, 1));
        ((GenericBambooBlockEntity) host.world.method_8321(pos)).setResource(RUBY);
        // Even with the usable ruby resource set, passing no world gives grey.
        assertEquals(GREY, block.getColor(host.state(pos), null, pos, 1));

        var item = ColorProviderRegistry.ITEM.get(ModItems.RESOURCE_BAMBOO_CULM.get());
        // Three item cases give grey: no resource component, an unusable definition, and an id
        // with no definition at all.
        assertEquals(GREY, item.getColor(TestHost.stack("obnorel:resource_bamboo_culm", 1), 1));
        assertEquals(GREY, item.getColor(ObnoRelResources.culmStack(UNKNOWN), 1));
        assertEquals(GREY, item.getColor(ObnoRelResources.culmStack(class_2960.method_60655("mymod", "absent")), 1));
    }

    @Test
    void resourceItemNamesCarryTheResultNameAndTypedShootsDoNot(@TempDir Path pack) throws IOException {
        host(pack);
        // A usable resource appends its result item's name in parentheses; here that name shows as
        // its raw key.
        assertEquals("Resource Bamboo Culm (item.minecraft.emerald)", ObnoRelResources.culmStack(RUBY).method_7964().getString());
        assertEquals("Resource Bamboo Shoot (item.minecraft.emerald)", ObnoRelResources.shootStack(RUBY).method_7964().getString());
        // A tiered shoot keeps its fixed name with no suffix.
        assertEquals("Iron Bamboo Shoot", TestHost.stack("obnorel:iron_bamboo_shoot", 1).method_7964().getString());
    }

    @Test
    void resourceItemNamesStayPlainWithoutAUsableDefinition(@TempDir Path pack) throws IOException {
        host(pack);
        // With no component, an unusable definition or no definition, the names carry no suffix.
        assertEquals("Resource Bamboo Culm", TestHost.stack("obnorel:resource_bamboo_culm", 1).method_7964().getString());
        assertEquals("Resource Bamboo Culm", ObnoRelResources.culmStack(UNKNOWN).method_7964().getString());
        assertEquals("Resource Bamboo Shoot",
                ObnoRelResources.shootStack(class_2960.method_60655("mymod", "absent")).method_7964().getString());
    }
}
