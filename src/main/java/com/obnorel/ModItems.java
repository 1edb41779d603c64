/*
 * Creates each item instance once and registers it under an obnorel-namespaced id during static
 * initialisation. Each instance is exposed through a Supplier that always returns that same
 * object. Java runs the static fields in textual order, so registration happens the first time the
 * class is touched, and init() exists to force that. The helpers shoot, culm and blockItem only
 * choose the constructor and then all funnel into register. resourceId builds ids in the same
 * namespace for lookups elsewhere.
 */
package com.obnorel;

import com.obnorel.item.BambooShootItem;
import com.obnorel.item.BambooWrenchItem;
import com.obnorel.item.ObnoRelItem;

import java.util.function.Supplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Every item of the mod: the bamboo shoots and culms of each resource, the generic resource bamboo shoot and
 * culm, the machine block items, the bamboo wrench and the bamboo block items.
 */
public final class ModItems {

    // --- Shoots ------------------------------------------------------------------------------

    public static final Supplier<class_1792> COPPER_BAMBOO_SHOOT = shoot("copper_bamboo_shoot", ModBlocks.COPPER_BAMBOO);
    /**
     * Each shoot is paired with the ModBlocks supplier of the same name, which the bamboo block
     * item further down also uses, so a shoot and its block item point at one block.
     */
    public static final Supplier<class_1792> IRON_BAMBOO_SHOOT = shoot("iron_bamboo_shoot", ModBlocks.IRON_BAMBOO);
    public static final Supplier<class_1792> GOLD_BAMBOO_SHOOT = shoot("gold_bamboo_shoot", ModBlocks.GOLD_BAMBOO);
    public static final Supplier<class_1792> REDSTONE_BAMBOO_SHOOT = shoot("redstone_bamboo_shoot", ModBlocks.REDSTONE_BAMBOO);
    public static final Supplier<class_1792> LAPIS_BAMBOO_SHOOT = shoot("lapis_bamboo_shoot", ModBlocks.LAPIS_BAMBOO);
    public static final Supplier<class_1792> AMETHYST_BAMBOO_SHOOT = shoot("amethyst_bamboo_shoot", ModBlocks.AMETHYST_BAMBOO);
    public static final Supplier<class_1792> DIAMOND_BAMBOO_SHOOT = shoot("diamond_bamboo_shoot", ModBlocks.DIAMOND_BAMBOO);
    public static final Supplier<class_1792> EMERALD_BAMBOO_SHOOT = shoot("emerald_bamboo_shoot", ModBlocks.EMERALD_BAMBOO);
    public static final Supplier<class_1792> ENDER_BAMBOO_SHOOT = shoot("ender_bamboo_shoot", ModBlocks.ENDER_BAMBOO);
    public static final Supplier<class_1792> COAL_BAMBOO_SHOOT = shoot("coal_bamboo_shoot", ModBlocks.COAL_BAMBOO);
    public static final Supplier<class_1792> QUARTZ_BAMBOO_SHOOT = shoot("quartz_bamboo_shoot", ModBlocks.QUARTZ_BAMBOO);
    public static final Supplier<class_1792> GLOWSTONE_BAMBOO_SHOOT = shoot("glowstone_bamboo_shoot", ModBlocks.GLOWSTONE_BAMBOO);
    public static final Supplier<class_1792> PRISMARINE_BAMBOO_SHOOT = shoot("prismarine_bamboo_shoot", ModBlocks.PRISMARINE_BAMBOO);
    public static final Supplier<class_1792> BLAZE_BAMBOO_SHOOT = shoot("blaze_bamboo_shoot", ModBlocks.BLAZE_BAMBOO);
    public static final Supplier<class_1792> ANCIENT_DEBRIS_BAMBOO_SHOOT = shoot("ancient_debris_bamboo_shoot", ModBlocks.ANCIENT_DEBRIS_BAMBOO);
    public static final Supplier<class_1792> NETHERITE_BAMBOO_SHOOT = shoot("netherite_bamboo_shoot", ModBlocks.NETHERITE_BAMBOO);
    /** The generic shoot of the resource bamboo block. */
    public static final Supplier<class_1792> RESOURCE_BAMBOO_SHOOT = register("resource_bamboo_shoot",
            new BambooShootItem(ModBlocks.RESOURCE_BAMBOO, new class_1792.class_1793(), true));

    /**
     * Culms are plain class_1792 instances with default properties and no block, so nothing here
     * ties a culm to its shoot except the shared name prefix.
     */
    public static final Supplier<class_1792> COPPER_RESOURCE_BAMBOO = culm("copper_resource_bamboo");
    public static final Supplier<class_1792> IRON_RESOURCE_BAMBOO = culm("iron_resource_bamboo");
    public static final Supplier<class_1792> GOLD_RESOURCE_BAMBOO = culm("gold_resource_bamboo");
    public static final Supplier<class_1792> REDSTONE_RESOURCE_BAMBOO = culm("redstone_resource_bamboo");
    public static final Supplier<class_1792> LAPIS_RESOURCE_BAMBOO = culm("lapis_resource_bamboo");
    public static final Supplier<class_1792> AMETHYST_RESOURCE_BAMBOO = culm("amethyst_resource_bamboo");
    public static final Supplier<class_1792> DIAMOND_RESOURCE_BAMBOO = culm("diamond_resource_bamboo");
    public static final Supplier<class_1792> EMERALD_RESOURCE_BAMBOO = culm("emerald_resource_bamboo");
    public static final Supplier<class_1792> ENDER_RESOURCE_BAMBOO = culm("ender_resource_bamboo");
    public static final Supplier<class_1792> COAL_RESOURCE_BAMBOO = culm("coal_resource_bamboo");
    public static final Supplier<class_1792> QUARTZ_RESOURCE_BAMBOO = culm("quartz_resource_bamboo");
    public static final Supplier<class_1792> GLOWSTONE_RESOURCE_BAMBOO = culm("glowstone_resource_bamboo");
    public static final Supplier<class_1792> PRISMARINE_RESOURCE_BAMBOO = culm("prismarine_resource_bamboo");
    public static final Supplier<class_1792> BLAZE_RESOURCE_BAMBOO = culm("blaze_resource_bamboo");
    public static final Supplier<class_1792> ANCIENT_DEBRIS_RESOURCE_BAMBOO = culm("ancient_debris_resource_bamboo");
    public static final Supplier<class_1792> NETHERITE_RESOURCE_BAMBOO = culm("netherite_resource_bamboo");
    /** Generic culm; its resource is read from the stack. */
    public static final Supplier<class_1792> RESOURCE_BAMBOO_CULM = register(
            "resource_bamboo_culm", new ObnoRelItem(new class_1792.class_1793()));

    // --- Machines ----------------------------------------------------------------------------

    public static final Supplier<class_1747> BAMBOO_PROCESSOR = blockItem("bamboo_processor", ModBlocks.BAMBOO_PROCESSOR);
    public static final Supplier<class_1747> ADVANCED_BAMBOO_PROCESSOR = blockItem("advanced_bamboo_processor", ModBlocks.ADVANCED_BAMBOO_PROCESSOR);
    public static final Supplier<class_1747> ELITE_BAMBOO_PROCESSOR = blockItem("elite_bamboo_processor", ModBlocks.ELITE_BAMBOO_PROCESSOR);
    public static final Supplier<class_1747> ULTIMATE_BAMBOO_PROCESSOR = blockItem("ultimate_bamboo_processor", ModBlocks.ULTIMATE_BAMBOO_PROCESSOR);
    public static final Supplier<class_1747> BAMBOO_HARVESTER = blockItem("bamboo_harvester", ModBlocks.BAMBOO_HARVESTER);
    public static final Supplier<class_1747> BAMBOO_PLANTER = blockItem("bamboo_planter", ModBlocks.BAMBOO_PLANTER);
    public static final Supplier<class_1747> GROWTH_ACCELERATOR = blockItem("growth_accelerator", ModBlocks.GROWTH_ACCELERATOR);
    public static final Supplier<class_1747> BAMBOO_CLOCHE = blockItem("bamboo_cloche", ModBlocks.BAMBOO_CLOCHE);
    public static final Supplier<class_1747> BAMBOO_HOPPER = blockItem("bamboo_hopper", ModBlocks.BAMBOO_HOPPER);
    public static final Supplier<class_1747> BAMBOO_ITEM_PIPE = blockItem("bamboo_item_pipe", ModBlocks.BAMBOO_ITEM_PIPE);
    public static final Supplier<class_1747> BAMBOO_FLUID_PIPE = blockItem("bamboo_fluid_pipe", ModBlocks.BAMBOO_FLUID_PIPE);
    /**
     * Because register is generic, this field keeps the BambooWrenchItem type and callers can use
     * its own methods without a cast; the other fields are widened to class_1792 or class_1747 by
     * their helper's return type.
     */
    public static final Supplier<BambooWrenchItem> BAMBOO_WRENCH = register("bamboo_wrench", new BambooWrenchItem(new class_1792.class_1793()));

    // --- Bamboo blocks -----------------------------------------------------------------------

    public static final Supplier<class_1747> COPPER_BAMBOO = blockItem("copper_bamboo", ModBlocks.COPPER_BAMBOO);
    public static final Supplier<class_1747> IRON_BAMBOO = blockItem("iron_bamboo", ModBlocks.IRON_BAMBOO);
    public static final Supplier<class_1747> GOLD_BAMBOO = blockItem("gold_bamboo", ModBlocks.GOLD_BAMBOO);
    public static final Supplier<class_1747> REDSTONE_BAMBOO = blockItem("redstone_bamboo", ModBlocks.REDSTONE_BAMBOO);
    public static final Supplier<class_1747> LAPIS_BAMBOO = blockItem("lapis_bamboo", ModBlocks.LAPIS_BAMBOO);
    public static final Supplier<class_1747> AMETHYST_BAMBOO = blockItem("amethyst_bamboo", ModBlocks.AMETHYST_BAMBOO);
    public static final Supplier<class_1747> DIAMOND_BAMBOO = blockItem("diamond_bamboo", ModBlocks.DIAMOND_BAMBOO);
    public static final Supplier<class_1747> EMERALD_BAMBOO = blockItem("emerald_bamboo", ModBlocks.EMERALD_BAMBOO);
    public static final Supplier<class_1747> ENDER_BAMBOO = blockItem("ender_bamboo", ModBlocks.ENDER_BAMBOO);
    public static final Supplier<class_1747> COAL_BAMBOO = blockItem("coal_bamboo", ModBlocks.COAL_BAMBOO);
    public static final Supplier<class_1747> QUARTZ_BAMBOO = blockItem("quartz_bamboo", ModBlocks.QUARTZ_BAMBOO);
    public static final Supplier<class_1747> GLOWSTONE_BAMBOO = blockItem("glowstone_bamboo", ModBlocks.GLOWSTONE_BAMBOO);
    public static final Supplier<class_1747> PRISMARINE_BAMBOO = blockItem("prismarine_bamboo", ModBlocks.PRISMARINE_BAMBOO);
    public static final Supplier<class_1747> BLAZE_BAMBOO = blockItem("blaze_bamboo", ModBlocks.BLAZE_BAMBOO);
    public static final Supplier<class_1747> ANCIENT_DEBRIS_BAMBOO = blockItem("ancient_debris_bamboo", ModBlocks.ANCIENT_DEBRIS_BAMBOO);
    public static final Supplier<class_1747> NETHERITE_BAMBOO = blockItem("netherite_bamboo", ModBlocks.NETHERITE_BAMBOO);

    /**
     * The tint registration in ObnoRelColors hands this item to the item colour provider.
     */
    public static final Supplier<class_1747> RESOURCE_BAMBOO = blockItem("resource_bamboo", ModBlocks.RESOURCE_BAMBOO);

    /**
     * Empty on purpose: calling it only triggers class initialisation, so each field above is
     * registered exactly once, in declaration order, and any later call does nothing.
     */
    public static void init() {
        // Loading this class registers the items above.
    }

    /**
     * Hands the block supplier itself to BambooShootItem without calling get(), so this helper
     * does not resolve the block at registration time, unlike blockItem.
     */
    private static Supplier<class_1792> shoot(String path, Supplier<? extends class_2248> block) {
        return register(path, new BambooShootItem(block, new class_1792.class_1793()));
    }

    /**
     * Every call builds a fresh class_1792 with default class_1793 settings, so the path is the
     * only thing that tells the culms apart.
     */
    private static Supplier<class_1792> culm(String path) {
        return register(path, new class_1792(new class_1792.class_1793()));
    }

    /**
     * Calls block.get() right away, so the block is resolved while ModItems initialises;
     * Registration.initAll runs ModBlocks.init() before ModItems.init().
     */
    private static Supplier<class_1747> blockItem(String path, Supplier<? extends class_2248> block) {
        return register(path, new class_1747(block.get(), new class_1792.class_1793()));
    }

    /**
     * Registers the item under Registration.id(path) in the registry held by
     * class_7923.field_41178, then returns a lambda over that same object, so every get() yields
     * the registered instance rather than a new one; the type parameter lets callers keep the
     * concrete subtype.
     */
    private static <T extends class_1792> Supplier<T> register(String path, T item) {
        class_2378.method_10230(class_7923.field_41178, Registration.id(path), item);
        return () -> item;
    }

    /**
     * Builds an id from ObnoRel.MODID and the path: for example, resourceId("iron_bamboo") has
     * namespace obnorel and path iron_bamboo, the same id IRON_BAMBOO was registered under through
     * Registration.id.
     */
    public static class_2960 resourceId(String path) {
        return class_2960.method_60655(ObnoRel.MODID, path);
    }

    /**
     * Private so the class is only used through its static members.
     */
    private ModItems() {
    }
}
