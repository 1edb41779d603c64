/*
 * Binds each of the mod's menu types to the screen that draws it, so opening a menu on the client
 * shows the matching GUI. The four bamboo processor tiers share one screen class, while the cloche
 * and hopper each get their own.
 */
package com.obnorel;

import com.obnorel.menu.BambooHopperMenu;
import com.obnorel.menu.BambooHopperScreen;
import com.obnorel.menu.BambooProcessorMenu;
import com.obnorel.menu.BambooProcessorScreen;
import com.obnorel.menu.ClocheMenu;
import com.obnorel.menu.ClocheScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, and the MOD bus is where
 * lifecycle events such as client setup are posted.
 */
@Mod.EventBusSubscriber(modid = "obnorel", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers registration to the main thread, because client setup handlers run in
        // parallel.
        event.enqueueWork(() -> {
            // Each factory casts the menu to the screen's menu class, so a mismatched menu type
            // fails with ClassCastException when opened.
            MenuScreens.register(
                    ModMenus.BAMBOO_PROCESSOR.get(),
                    (menu, inventory, title) -> new BambooProcessorScreen((BambooProcessorMenu) menu, inventory, title)
            );
            // The screen receives no tier argument, so tiers differ only through the menu,
            // inventory and title it receives.
            MenuScreens.register(
                    ModMenus.ADVANCED_BAMBOO_PROCESSOR.get(),
                    (menu, inventory, title) -> new BambooProcessorScreen((BambooProcessorMenu) menu, inventory, title)
            );
            MenuScreens.register(
                    ModMenus.ELITE_BAMBOO_PROCESSOR.get(),
                    (menu, inventory, title) -> new BambooProcessorScreen((BambooProcessorMenu) menu, inventory, title)
            );
            MenuScreens.register(
                    ModMenus.ULTIMATE_BAMBOO_PROCESSOR.get(),
                    (menu, inventory, title) -> new BambooProcessorScreen((BambooProcessorMenu) menu, inventory, title)
            );
            MenuScreens.register(
                    ModMenus.BAMBOO_CLOCHE.get(),
                    (menu, inventory, title) -> new ClocheScreen((ClocheMenu) menu, inventory, title)
            );
            MenuScreens.register(
                    ModMenus.BAMBOO_HOPPER.get(),
                    (menu, inventory, title) -> new BambooHopperScreen((BambooHopperMenu) menu, inventory, title)
            );
        });
    }
}
