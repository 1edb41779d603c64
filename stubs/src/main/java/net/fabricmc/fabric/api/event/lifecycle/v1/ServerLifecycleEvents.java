// Stand-in for Fabric API's ServerLifecycleEvents: the events the mod listens to.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3300;
import net.minecraft.server.MinecraftServer;

/**
 * Only three events exist here; Fabric API's ServerLifecycleEvents also has SERVER_STARTING,
 * SERVER_STOPPING and START_DATA_PACK_RELOAD, among others.
 */
public final class ServerLifecycleEvents {

    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(listeners -> server ->
            listeners.forEach(listener -> listener.onServerStarted(server)));
    public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(listeners -> server ->
            listeners.forEach(listener -> listener.onServerStopped(server)));
    public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>(listeners -> (server, manager, success) ->
            listeners.forEach(listener -> listener.endDataPackReload(server, manager, success)));

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStarted {

        void onServerStarted(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopped {

        void onServerStopped(MinecraftServer server);
    }

    @FunctionalInterface
    public interface EndDataPackReload {

        void endDataPackReload(MinecraftServer server, class_3300 resourceManager, boolean success);
    }
}
