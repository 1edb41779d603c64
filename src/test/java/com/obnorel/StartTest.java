/*
 * Checks what the mod's two entrypoints leave behind once a TestHost has launched the loader. The
 * main-side test covers registry counts, item storages found through ItemStorage.SIDED, the reload
 * listener and the sync payload codec. The client-side test covers screens, tints, render layers
 * and the sync receiver. Each test builds a TestHost first, because its constructor calls
 * FabricLoader.launch() and starts the server that the lookups and screens use.
 */
package com.obnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.block.ObnoRelBlock;
import com.obnorel.datapack.RbResourceReloadListener;
import com.obnorel.menu.BambooHopperScreen;
import com.obnorel.menu.BambooProcessorScreen;
import com.obnorel.menu.ClocheScreen;
import com.obnorel.net.RbSyncPayload;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_3264;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: what the main and the client entrypoints register. */
class StartTest {

    /**
     * Walks the whole registry in its iteration order and keeps each entry whose method_10221 id
     * gives "obnorel" from method_12836, so the counts below see nothing registered by other code.
     */
    private static <T> List<T> ours(class_2378<T> registry) {
        List<T> entries = new java.util.ArrayList<>();
        for (T entry : registry) if ("obnorel".equals(registry.method_10221(entry).method_12836())) entries.add(entry);
        return entries;
    }

    @Test
    void modStartRegistersContentStorageAndListeners() {
        // Built for its side effect: the loader launches here, so registration is done before any
        // registry is counted; the exact numbers must change whenever an entry is added or
        // removed.
        TestHost host = new TestHost();
        assertEquals(28, ours(class_7923.field_41175).size());
        assertEquals(63, ours(class_7923.field_41178).size());
        assertEquals(12, ours(class_7923.field_41181).size());
        assertEquals(6, ours(class_7923.field_41187).size());
        assertEquals(List.of(ModCreativeTabs.MAIN_TAB.get()), ours(class_7923.field_44687));
        assertEquals(List.of(ModDataComponents.RESOURCE.get()), ours(class_7923.field_49658));

        List<String> machines = List.of("bamboo_processor", "advanced_bamboo_processor", "elite_bamboo_processor",
                "ultimate_bamboo_processor", "bamboo_harvester", "bamboo_planter", "growth_accelerator", "bamboo_cloche",
                "bamboo_hopper");
        // Places the nine machines at x = 0, 2, 4, ..., 16 and queries face class_2350.field_11036
        // of each; a null storage fails with that machine's id as the message.
        for (int i = 0; i < machines.size(); i++) {
            class_2338 pos = TestHost.pos(i * 2, 0, 0);
            host.set(pos, TestHost.block("obnorel:" + machines.get(i)));
            assertNotNull(ItemStorage.SIDED.find(host.world, pos, class_2350.field_11036), machines.get(i));
        }
        // The pipe sits apart at y = 5 and must expose no item storage through the same lookup.
        host.set(TestHost.pos(0, 5, 0), ModBlocks.BAMBOO_ITEM_PIPE.get());
        assertNull(ItemStorage.SIDED.find(host.world, TestHost.pos(0, 5, 0), class_2350.field_11036));

        // Passes if any field_14190 listener reports RbResourceReloadListener.ID, and
        // RbSyncPayload.ID must have a server-to-client codec.
        assertTrue(ResourceManagerHelper.get(class_3264.field_14190).listeners().stream()
                .anyMatch(listener -> listener.getFabricId().equals(RbResourceReloadListener.ID)));
        assertNotNull(PayloadTypeRegistry.playS2C().codec(RbSyncPayload.ID));
    }

    @Test
    void clientStartBindsScreensTintsLayersAndTheSyncReceiver() {
        TestHost host = new TestHost();
        host.player(class_1799.field_8037);
        // Map.of rejects duplicate keys, so the six menu types must be distinct, while the four
        // processor tiers share BambooProcessorScreen.
        Map<class_3917<?>, Class<? extends class_437>> screens = Map.of(
                ModMenus.BAMBOO_PROCESSOR.get(), BambooProcessorScreen.class,
                ModMenus.ADVANCED_BAMBOO_PROCESSOR.get(), BambooProcessorScreen.class,
                ModMenus.ELITE_BAMBOO_PROCESSOR.get(), BambooProcessorScreen.class,
                ModMenus.ULTIMATE_BAMBOO_PROCESSOR.get(), BambooProcessorScreen.class,
                ModMenus.BAMBOO_CLOCHE.get(), ClocheScreen.class,
                ModMenus.BAMBOO_HOPPER.get(), BambooHopperScreen.class);
        screens.forEach((type, screen) -> {
            // Opens each type with id 1, requires field_1755 to be the expected class, and renders
            // into a fresh class_332 so its draws are recorded.
            class_3929.method_17541(type, class_310.method_1551(), 1, class_2561.method_43471("title"));
            class_332 graphics = new class_332();
            assertInstanceOf(screen, class_310.method_1551().field_1755).method_25394(graphics, 0, 0, 0);
            // Only the first draw is checked, and a screen drawing nothing fails here; e.g.
            // method_12836 "obnorel" with method_12832 "textures/gui/a.png" must exist at
            // /assets/obnorel/textures/gui/a.png.
            class_2960 texture = graphics.draws.get(0).texture();
            assertNotNull(getClass().getResource("/assets/" + texture.method_12836() + "/" + texture.method_12832()), texture.toString());
        });

        assertNotNull(ColorProviderRegistry.BLOCK.get(ModBlocks.RESOURCE_BAMBOO.get()));
        for (var item : List.of(ModItems.RESOURCE_BAMBOO_SHOOT.get(), ModItems.RESOURCE_BAMBOO_CULM.get(), ModItems.RESOURCE_BAMBOO.get())) {
            assertNotNull(ColorProviderRegistry.ITEM.get(item));
        }
        // The iron variant must have no item tint provider at all.
        assertNull(ColorProviderRegistry.ITEM.get(ModItems.IRON_RESOURCE_BAMBOO.get()));

        // Blocks never put in BlockRenderLayerMap give null here and are left out.
        List<class_2248> cutout = ours(class_7923.field_41175).stream()
                .filter(b -> BlockRenderLayerMap.INSTANCE.layer(b) == class_1921.method_23581()).toList();
        assertEquals(18, cutout.size());
        assertTrue(cutout.contains(ModBlocks.BAMBOO_CLOCHE.get()));
        // Exactly one of the 18 cutout blocks is not an ObnoRelBlock.
        assertEquals(17, cutout.stream().filter(b -> b instanceof ObnoRelBlock).count());

        // The stub refuses a second receiver by returning false, so false proves the client
        // entrypoint already bound RbSyncPayload.ID.
        assertFalse(ClientPlayNetworking.registerGlobalReceiver(RbSyncPayload.ID, (payload, context) -> { }));
    }
}
