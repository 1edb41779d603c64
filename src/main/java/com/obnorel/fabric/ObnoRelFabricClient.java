/*
 * Client-side Fabric entry point. It registers screens, colors and render layers, and a global
 * receiver for RbSyncPayload. The receiver passes each payload to RbSyncPayload.applyClient
 * through the client's execute.
 */
package com.obnorel.fabric;

import com.obnorel.ModBlocks;
import com.obnorel.ObnoRelColors;
import com.obnorel.client.ScreenSetup;
import com.obnorel.net.RbSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

public class ObnoRelFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ScreenSetup.register();
        ObnoRelColors.register();
        registerRenderLayers();
        ClientPlayNetworking.registerGlobalReceiver(
                RbSyncPayload.ID,
                (payload, ctx) -> ctx.client().execute(
                        () -> RbSyncPayload.applyClient(payload)));
    }

    private static void registerRenderLayers() {
        // カットアウト（透過テクスチャ）: 竹ブロックとクローシュ。
        var bambooBlocks = new class_2248[] {
                ModBlocks.COPPER_BAMBOO.get(), ModBlocks.IRON_BAMBOO.get(), ModBlocks.GOLD_BAMBOO.get(),
                ModBlocks.REDSTONE_BAMBOO.get(), ModBlocks.LAPIS_BAMBOO.get(), ModBlocks.AMETHYST_BAMBOO.get(),
                ModBlocks.DIAMOND_BAMBOO.get(), ModBlocks.EMERALD_BAMBOO.get(), ModBlocks.ENDER_BAMBOO.get(),
                ModBlocks.COAL_BAMBOO.get(), ModBlocks.QUARTZ_BAMBOO.get(), ModBlocks.GLOWSTONE_BAMBOO.get(),
                ModBlocks.PRISMARINE_BAMBOO.get(), ModBlocks.BLAZE_BAMBOO.get(),
                ModBlocks.ANCIENT_DEBRIS_BAMBOO.get(), ModBlocks.NETHERITE_BAMBOO.get(),
                ModBlocks.RESOURCE_BAMBOO.get(), ModBlocks.BAMBOO_CLOCHE.get(),
        };
        // Each block in the array is put on the same class_1921.method_23581 layer. A new bamboo
        // block that is left out of the array gets no layer from this method.
        for (var b : bambooBlocks) BlockRenderLayerMap.INSTANCE.putBlock(b, class_1921.method_23581());
    }
}
