/*
 * Defines and registers one creative tab under the id "main", with an iron bamboo shoot as its
 * icon. Its entries callback adds shoots, resource bamboo items, the culm, processors, machines,
 * pipes, the wrench and bamboo blocks in a set order. Entries generated from datapack resource
 * definitions come last. The icon and entries are lambdas, so ModItems and RbResourceDefs are read
 * only when those lambdas run, not while this field is built.
 */
package com.obnorel;

import com.obnorel.datapack.RbResourceDefs;
import com.obnorel.resource.ObnoRelResource;
import com.obnorel.resource.ObnoRelResources;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModCreativeTabs {
    public static final Supplier<class_1761> MAIN_TAB = register("main", class_1761.method_47307(class_1761.class_7915.field_41049, 0)
            .method_47321(class_2561.method_43471("itemGroup.obnorel.main"))
            .method_47320(() -> new class_1799(ModItems.IRON_BAMBOO_SHOOT.get()))
            .method_47317((parameters, output) -> {
                // The order of these calls is the order entries appear in the tab. The sixteen
                // named shoots come first, then RESOURCE_BAMBOO_SHOOT.
                output.method_45421(ModItems.COPPER_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.IRON_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.GOLD_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.REDSTONE_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.LAPIS_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.AMETHYST_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.DIAMOND_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.EMERALD_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.ENDER_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.COAL_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.QUARTZ_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.GLOWSTONE_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.PRISMARINE_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.BLAZE_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.ANCIENT_DEBRIS_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.NETHERITE_BAMBOO_SHOOT.get());
                output.method_45421(ModItems.RESOURCE_BAMBOO_SHOOT.get());
                // Resource bamboo items follow in the same material order as the shoots, ending
                // with the culm.
                output.method_45421(ModItems.COPPER_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.IRON_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.GOLD_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.REDSTONE_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.LAPIS_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.AMETHYST_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.DIAMOND_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.EMERALD_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.ENDER_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.COAL_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.QUARTZ_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.GLOWSTONE_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.PRISMARINE_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.BLAZE_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.ANCIENT_DEBRIS_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.NETHERITE_RESOURCE_BAMBOO.get());
                output.method_45421(ModItems.RESOURCE_BAMBOO_CULM.get());
                // Processor tiers run from basic to ultimate. Then come harvester, planter,
                // accelerator, cloche, hopper, both pipes and the wrench.
                output.method_45421(ModItems.BAMBOO_PROCESSOR.get());
                output.method_45421(ModItems.ADVANCED_BAMBOO_PROCESSOR.get());
                output.method_45421(ModItems.ELITE_BAMBOO_PROCESSOR.get());
                output.method_45421(ModItems.ULTIMATE_BAMBOO_PROCESSOR.get());
                output.method_45421(ModItems.BAMBOO_HARVESTER.get());
                output.method_45421(ModItems.BAMBOO_PLANTER.get());
                output.method_45421(ModItems.GROWTH_ACCELERATOR.get());
                output.method_45421(ModItems.BAMBOO_CLOCHE.get());
                output.method_45421(ModItems.BAMBOO_HOPPER.get());
                output.method_45421(ModItems.BAMBOO_ITEM_PIPE.get());
                output.method_45421(ModItems.BAMBOO_FLUID_PIPE.get());
                output.method_45421(ModItems.BAMBOO_WRENCH.get());
                // Bamboo block items repeat the shoot material order and end with RESOURCE_BAMBOO.
                output.method_45421(ModItems.COPPER_BAMBOO.get());
                output.method_45421(ModItems.IRON_BAMBOO.get());
                output.method_45421(ModItems.GOLD_BAMBOO.get());
                output.method_45421(ModItems.REDSTONE_BAMBOO.get());
                output.method_45421(ModItems.LAPIS_BAMBOO.get());
                output.method_45421(ModItems.AMETHYST_BAMBOO.get());
                output.method_45421(ModItems.DIAMOND_BAMBOO.get());
                output.method_45421(ModItems.EMERALD_BAMBOO.get());
                output.method_45421(ModItems.ENDER_BAMBOO.get());
                output.method_45421(ModItems.COAL_BAMBOO.get());
                output.method_45421(ModItems.QUARTZ_BAMBOO.get());
                output.method_45421(ModItems.GLOWSTONE_BAMBOO.get());
                output.method_45421(ModItems.PRISMARINE_BAMBOO.get());
                output.method_45421(ModItems.BLAZE_BAMBOO.get());
                output.method_45421(ModItems.ANCIENT_DEBRIS_BAMBOO.get());
                output.method_45421(ModItems.NETHERITE_BAMBOO.get());
                output.method_45421(ModItems.RESOURCE_BAMBOO.get());
                // Datapack-driven entries are added after every item listed above.
                addDatapackResources(output);
            })
            .method_47324());

    /**
     * Calling this forces class initialization, which registers the tab.
     */
    public static void init() {}

    /**
     * Registers tab under Registration.id(name) and returns a Supplier that always yields that
     * same instance.
     */
    private static Supplier<class_1761> register(String name, class_1761 tab) {
        class_2378.method_10230(class_7923.field_44687, Registration.id(name), tab);
        return () -> tab;
    }

    /**
     * Walks RbResourceDefs.entries() in its iteration order and adds nothing when that is empty.
     * Fixed entries above are passed as items, while these are stacks built by ObnoRelResources.
     */
    private static void addDatapackResources(class_1761.class_7704 output) {
        for (Map.Entry<class_2960, ObnoRelResource> entry : RbResourceDefs.entries()) {
            class_2960 resource = entry.getKey();
            // An entry is skipped when its result's method_7960() is true or when
            // hasDedicatedItems reports true for its id. An entry that passes both checks adds
            // exactly two stacks.
            if (entry.getValue().result().method_7960() || ObnoRelResources.hasDedicatedItems(resource)) {
                continue;
            }
            // The shoot stack goes before the culm stack, so each resource's pair stays adjacent
            // in the tab.
            output.method_45420(ObnoRelResources.shootStack(resource));
            output.method_45420(ObnoRelResources.culmStack(resource));
        }
    }

    private ModCreativeTabs() {
    }
}
