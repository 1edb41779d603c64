// Stand-in for Fabric Loader's ClientModInitializer.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {

    void onInitializeClient();
}
