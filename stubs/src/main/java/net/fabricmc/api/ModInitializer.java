// Stand-in for Fabric Loader's ModInitializer.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {

    void onInitialize();
}
