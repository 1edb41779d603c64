package com.obnorel.registry;

import com.obnorel.client.ClientRegistryAccess;

import javax.annotation.Nullable;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5455;
import net.minecraft.server.MinecraftServer;

/**
 * Environment-aware registry access: {@link #any()} returns the registries of the world the running side can see —
 * a loaded client world if present, otherwise whatever server runs in this JVM.
 *
 * <p>Client-only code is reached only through {@link ClientRegistryAccess}, and only on a client JVM.
 */
public final class RbSides {

    /** The running server, or {@code null} when none is running in this JVM. */
    @Nullable
    private static volatile MinecraftServer currentServer;

    private static boolean registered;

    /** Registers the server lifecycle tracker once; repeated calls do nothing. */
    public static void init() {
        if (registered) return;
        registered = true;

        // Without init() these listeners never run, currentServer stays null, and any() can only
        // return client-world registries.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> currentServer = server);
        // Cleared on stop, so a stale server from a previous world is never returned.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> currentServer = null);
    }

    /** True on a client JVM, where {@code net.minecraft.client.MinecraftClient} exists and may be touched. */
    public static boolean isClient() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }

    /** The running server, or {@code null} when none is running in this JVM. */
    @Nullable
    public static MinecraftServer currentServer() {
        return currentServer;
    }

    /**
     * Registries reflecting the world this JVM runs: the client world's when one is loaded, otherwise the running
     * server's. {@code null} when neither is available — e.g. before world load on a dedicated server.
     */
    @Nullable
    public static class_5455 any() {
        // Client world first, when one is loaded.
        if (isClient()) {
            // Guarded by isClient() so ClientRegistryAccess is never touched on a dedicated
            // server. A client with no world loaded falls through to the server below.
            var clientRegistries = ClientRegistryAccess.current();
            if (clientRegistries != null) return clientRegistries;
        }

        // Otherwise the running server's registries, if any.
        var server = currentServer();

        // Null before a server has started or after it stopped.
        return server == null ? null : server.method_30611();
    }

    private RbSides() {
    }

}
