package com.obnorel;

import net.minecraft.class_2960;

/**
 * Entry point for mod-side registration.
 */
public final class Registration {

    /**
     * ModBlocks must come before ModItems, because ModItems calls block suppliers' get() while it
     * loads. Each init only triggers class loading, so repeat calls register nothing twice.
     */
    public static void initAll() {
        ModDataComponents.init();
        ModBlocks.init();
        ModItems.init();
        ModCreativeTabs.init();
        ModBlockEntities.init();
        ModMenus.init();
    }

    /**
     * The literal namespace must stay equal to ObnoRel.MODID, or ids from here and from
     * ModItems.resourceId would differ.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655("obnorel", path);
    }

    private Registration() {
    }
}
