/*
 * Registers one class_3917 menu type per machine screen during static initialisation and exposes
 * each through a Supplier returning that registered instance. Each type wraps a factory lambda
 * that builds a new menu from the container id and inventory it receives, so one type serves any
 * number of open menus. The four processor types reuse BambooProcessorMenu and differ only in the
 * integer they pass: 3, 5, 7 or 14.
 */
package com.obnorel;

import com.obnorel.menu.BambooHopperMenu;
import com.obnorel.menu.BambooProcessorMenu;
import com.obnorel.menu.ClocheMenu;

import java.util.function.Supplier;

import net.minecraft.class_1703;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

/**
 * Menu types for every menu the mod opens.
 *
 * <p>The four Bamboo Processor tiers share one menu class and differ only in the number passed to
 * {@link BambooProcessorMenu}.
 */
public final class ModMenus {

    /**
     * Every type here passes the same class_7701.field_40182 as its second constructor argument.
     */
    public static final Supplier<class_3917<BambooProcessorMenu>> BAMBOO_PROCESSOR = register(
            "bamboo_processor", new class_3917<>((containerId, inventory) -> new BambooProcessorMenu(
                    containerId, inventory, 3), class_7701.field_40182));

    public static final Supplier<class_3917<BambooProcessorMenu>> ADVANCED_BAMBOO_PROCESSOR = register(
            "advanced_bamboo_processor", new class_3917<>((containerId, inventory) -> new BambooProcessorMenu(
                    containerId, inventory, 5), class_7701.field_40182));

    public static final Supplier<class_3917<BambooProcessorMenu>> ELITE_BAMBOO_PROCESSOR = register(
            "elite_bamboo_processor", new class_3917<>((containerId, inventory) -> new BambooProcessorMenu(
                    containerId, inventory, 7), class_7701.field_40182));

    public static final Supplier<class_3917<BambooProcessorMenu>> ULTIMATE_BAMBOO_PROCESSOR = register(
            "ultimate_bamboo_processor", new class_3917<>((containerId, inventory) -> new BambooProcessorMenu(
                    containerId, inventory, 14), class_7701.field_40182));

    /**
     * ClocheMenu and BambooHopperMenu take no extra integer, so their lambdas only forward the
     * container id and inventory.
     */
    public static final Supplier<class_3917<ClocheMenu>> BAMBOO_CLOCHE = register(
            "bamboo_cloche", new class_3917<>((containerId, inventory) -> new ClocheMenu(containerId, inventory), class_7701.field_40182));

    public static final Supplier<class_3917<BambooHopperMenu>> BAMBOO_HOPPER = register(
            "bamboo_hopper", new class_3917<>((containerId, inventory) -> new BambooHopperMenu(containerId, inventory), class_7701.field_40182));

    /**
     * Calling it triggers class initialisation; Registration.initAll calls it last, after
     * ModBlockEntities.init().
     */
    public static void init() {
        // Loading this class registers the menu types above.
    }

    /**
     * Follows the same pattern as ModItems.register, but into class_7923.field_41187: it registers
     * once at class load, then hands out the registered instance through a lambda.
     */
    private static <T extends class_1703> Supplier<class_3917<T>> register(String path, class_3917<T> type) {
        class_2378.method_10230(class_7923.field_41187, Registration.id(path), type);
        return () -> type;
    }

    private ModMenus() {
    }
}
