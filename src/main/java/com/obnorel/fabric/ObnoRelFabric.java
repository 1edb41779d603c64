/*
 * Server-side Fabric entry point. onInitialize first runs RbSides.init and Registration.initAll.
 * It then exposes sided item storage for the machine block entities and registers the data pack
 * reload listener. It also hooks server-start logging, the post-reload broadcast, the S2C payload
 * type and a one-time sync for each joining player. provide picks the side handler by block entity
 * type and wraps it in a new HandlerStorage on every lookup.
 */
package com.obnorel.fabric;

import com.obnorel.ModBlockEntities;
import com.obnorel.Registration;
import com.obnorel.ObnoRel;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.BambooHopperBlockEntity;
import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.transfer.HandlerStorage;
import com.obnorel.datapack.RbResourceDefs;
import com.obnorel.datapack.RbResourceReloadListener;
import com.obnorel.net.RbSyncPayload;
import com.obnorel.registry.RbSides;

import javax.annotation.Nullable;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_3264;

public class ObnoRelFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        RbSides.init();
        // The block entity types below are read with get(), so registration has to run before the
        // storage registration.
        Registration.initAll();
        // 隣接搬入/引き出し: 全マシン BE に Fabric transfer のアイテムストレージを提供する。
        ItemStorage.SIDED.registerForBlockEntities((be, side) -> provide(be, side),
                ModBlockEntities.BASIC_PROCESSOR.get(), ModBlockEntities.ADVANCED_PROCESSOR.get(),
                ModBlockEntities.ELITE_PROCESSOR.get(), ModBlockEntities.ULTIMATE_PROCESSOR.get(),
                ModBlockEntities.BAMBOO_HARVESTER.get(), ModBlockEntities.BAMBOO_PLANTER.get(),
                ModBlockEntities.GROWTH_ACCELERATOR.get(), ModBlockEntities.BAMBOO_CLOCHE.get(),
                ModBlockEntities.BAMBOO_HOPPER.get());

        // /reload 対応のデータパック definition 読み込み。
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new RbResourceReloadListener());
        // Logs the definition count that the reload listener has stored in RbResourceDefs by the
        // time the server starts.
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                ObnoRel.LOGGER.info("[Resource Bamboo] loaded {} resource definitions",
                        RbResourceDefs.size()));

        // /reload 成功時にクライアントへ定義を再同期する。
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, rm, success) -> {
            // A failed reload sends nothing, so clients keep the definitions they last received.
            if (success) RbSyncPayload.broadcast(server);
        });
        // S2C ペイロード型を登録する。
        PayloadTypeRegistry.playS2C().register(RbSyncPayload.ID,
                RbSyncPayload.CODEC);
        // 参加時に同期を 1 回送る。
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.field_14140,
                        RbSyncPayload.build()));

        ObnoRel.LOGGER.info("[Resource Bamboo] initialized");
    }

    /**
     * Returns null for block entity types not listed here, or when the chosen sideHandler returns
     * null for this side; side itself may be null.
     */
    @Nullable
    private static HandlerStorage provide(class_2586 be,
            @Nullable class_2350 side) {
        IItemHandler h = null;
        if (be instanceof AutoMachineBlockEntity auto) {
            h = auto.sideHandler(side);
        } else if (be instanceof BambooProcessorBlockEntity proc) {
            h = proc.sideHandler(side);
        } else if (be instanceof BambooHopperBlockEntity hopper) {
            h = hopper.sideHandler(side);
        }
        // A new HandlerStorage is built on each query, so its slot views follow the handler's slot
        // count at that moment.
        return h == null ? null : new HandlerStorage(h);
    }
}
