// Stand-in for Minecraft's MinecraftServer: one world, its players, and (host side) start, datapack reload,
// player join and stop, firing Fabric's events as the game does.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_4013;
import net.minecraft.class_5455;

public class MinecraftServer {

    private final class_5455 registries = new class_5455();
    private final class_3324 playerManager = new class_3324();
    private final List<Path> datapacks;
    private final class_3218 world;

    public MinecraftServer(List<Path> datapacks) {
        this.datapacks = List.copyOf(datapacks);
        this.world = new class_3218(this);
    }

    public class_3218 method_30002() {
        return world;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_5455 method_30611() {
        return registries;
    }

    /** Host side: loads the data, then the server has started. */
    public void start() {
        loadData(new class_3300(datapacks));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Host side: /reload; a failed reload keeps what was loaded before. */
    public boolean reload() {
        class_3300 manager = new class_3300(datapacks);
        boolean success = loadData(manager);
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, manager, success);
        return success;
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** Host side: a player joins; the first one is the local client's player. */
    public class_3222 join() {
        class_3222 player = new class_3222(this);
        playerManager.method_14571().add(player);
        if (class_310.method_1551().field_1724 == null) class_310.method_1551().field_1724 = player;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player),
                payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    private boolean loadData(class_3300 manager) {
        try {
            for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14190).listeners()) {
                if (listener instanceof class_4013 reloader) reloader.method_14491(manager);
            }
            return true;
        } catch (RuntimeException e) {
            LogUtils.getLogger().error("Failed to reload data packs", e);
            return false;
        }
    }
}
