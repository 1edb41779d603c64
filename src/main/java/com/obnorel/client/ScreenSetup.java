package com.obnorel.client;

import com.obnorel.ModMenus;
import com.obnorel.menu.BambooHopperScreen;
import com.obnorel.menu.BambooProcessorScreen;
import com.obnorel.menu.ClocheScreen;

import net.minecraft.class_3929;

/**
 * Binds each container menu type to its screen. Client-only; all four processor tiers share the
 * processor screen.
 */
public final class ScreenSetup {

    /**
     * Must run on the client before any of these menus opens. The four processor tiers differ only
     * in menu type, not in screen class.
     */
    public static void register() {
        class_3929.method_17542(ModMenus.BAMBOO_PROCESSOR.get(),
                (menu, inv, title) -> new BambooProcessorScreen(menu, inv, title));
        class_3929.method_17542(ModMenus.ADVANCED_BAMBOO_PROCESSOR.get(),
                (menu, inv, title) -> new BambooProcessorScreen(menu, inv, title));
        class_3929.method_17542(ModMenus.ELITE_BAMBOO_PROCESSOR.get(),
                (menu, inv, title) -> new BambooProcessorScreen(menu, inv, title));
        class_3929.method_17542(ModMenus.ULTIMATE_BAMBOO_PROCESSOR.get(),
                (menu, inv, title) -> new BambooProcessorScreen(menu, inv, title));
        class_3929.method_17542(ModMenus.BAMBOO_CLOCHE.get(),
                (menu, inv, title) -> new ClocheScreen(menu, inv, title));
        class_3929.method_17542(ModMenus.BAMBOO_HOPPER.get(),
                (menu, inv, title) -> new BambooHopperScreen(menu, inv, title));
    }

    private ScreenSetup() {
    }
}
