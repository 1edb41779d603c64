/*
 * Registers one block-entity type for each processor tier, auto machine, hopper, pipe and the
 * resource bamboo block while the class initializes. Each type is kept in a Supplier that returns
 * the instance captured at registration. Building each type calls get() on a ModBlocks field, so
 * touching this class first initializes ModBlocks. The accessor methods below are the method
 * references ModBlocks hands to its blocks, so a block can be built before the type it later
 * resolves exists.
 */
package com.obnorel;

import com.obnorel.block.entity.AcceleratorBlockEntity;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.BambooHopperBlockEntity;
import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.block.entity.ClocheBlockEntity;
import com.obnorel.block.entity.FluidPipeBlockEntity;
import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.block.entity.HarvesterBlockEntity;
import com.obnorel.block.entity.ItemPipeBlockEntity;
import com.obnorel.block.entity.PlanterBlockEntity;

import java.util.function.Supplier;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    /**
     * The four tiers share one entity class but get separate types. Their lane counts (3, 5, 7,
     * 14) match the values ModBlocks.processor uses for the same names.
     */
    public static final Supplier<class_2591<BambooProcessorBlockEntity>> BASIC_PROCESSOR =
            register("bamboo_processor", of(ModBlocks.BAMBOO_PROCESSOR.get(), 3));
    public static final Supplier<class_2591<BambooProcessorBlockEntity>> ADVANCED_PROCESSOR =
            register("advanced_bamboo_processor", of(ModBlocks.ADVANCED_BAMBOO_PROCESSOR.get(), 5));
    public static final Supplier<class_2591<BambooProcessorBlockEntity>> ELITE_PROCESSOR =
            register("elite_bamboo_processor", of(ModBlocks.ELITE_BAMBOO_PROCESSOR.get(), 7));
    public static final Supplier<class_2591<BambooProcessorBlockEntity>> ULTIMATE_PROCESSOR =
            register("ultimate_bamboo_processor", of(ModBlocks.ULTIMATE_BAMBOO_PROCESSOR.get(), 14));
    public static final Supplier<class_2591<? extends AutoMachineBlockEntity>> BAMBOO_HARVESTER =
            registerAuto("bamboo_harvester", HarvesterBlockEntity::new, ModBlocks.BAMBOO_HARVESTER.get());
    public static final Supplier<class_2591<? extends AutoMachineBlockEntity>> BAMBOO_PLANTER =
            registerAuto("bamboo_planter", PlanterBlockEntity::new, ModBlocks.BAMBOO_PLANTER.get());
    public static final Supplier<class_2591<? extends AutoMachineBlockEntity>> GROWTH_ACCELERATOR =
            registerAuto("growth_accelerator", AcceleratorBlockEntity::new, ModBlocks.GROWTH_ACCELERATOR.get());
    public static final Supplier<class_2591<? extends AutoMachineBlockEntity>> BAMBOO_CLOCHE =
            registerAuto("bamboo_cloche", ClocheBlockEntity::new, ModBlocks.BAMBOO_CLOCHE.get());
    /**
     * Hopper, pipes and resource bamboo build their types inline with the same builder chain that
     * registerAuto and of use, binding one entity constructor to one block.
     */
    public static final Supplier<class_2591<BambooHopperBlockEntity>> BAMBOO_HOPPER =
            register("bamboo_hopper", class_2591.class_2592.method_20528(BambooHopperBlockEntity::new, ModBlocks.BAMBOO_HOPPER.get()).method_11034(null));
    public static final Supplier<class_2591<ItemPipeBlockEntity>> BAMBOO_ITEM_PIPE =
            register("bamboo_item_pipe", class_2591.class_2592.method_20528(ItemPipeBlockEntity::new, ModBlocks.BAMBOO_ITEM_PIPE.get()).method_11034(null));
    public static final Supplier<class_2591<FluidPipeBlockEntity>> BAMBOO_FLUID_PIPE =
            register("bamboo_fluid_pipe", class_2591.class_2592.method_20528(FluidPipeBlockEntity::new, ModBlocks.BAMBOO_FLUID_PIPE.get()).method_11034(null));
    public static final Supplier<class_2591<GenericBambooBlockEntity>> RESOURCE_BAMBOO =
            register("resource_bamboo", class_2591.class_2592.method_20528(GenericBambooBlockEntity::new, ModBlocks.RESOURCE_BAMBOO.get()).method_11034(null));

    /**
     * Calling this forces class initialization, which runs every registration in the field
     * initializers above in declaration order.
     */
    public static void init() {}

    /**
     * The lambda captures lanes, so every entity this type creates gets that lane count, and
     * itemsPerCycleFor(lanes) is recomputed for each new entity. For example, the advanced tier
     * creates entities with 5 lanes and itemsPerCycleFor(5).
     */
    private static class_2591<BambooProcessorBlockEntity> of(class_2248 block, int lanes) {
        return class_2591.class_2592.method_20528((pos, state) -> new BambooProcessorBlockEntity(
                pos,
                state,
                lanes,
                BambooProcessorBlockEntity.itemsPerCycleFor(lanes)
        ), block).method_11034(null);
    }

    /**
     * The type is added under Registration.id(name) while the field initializer runs, not on the
     * first get(). The returned Supplier always yields that same instance.
     */
    private static <T extends class_2586> Supplier<class_2591<T>> register(String name, class_2591<T> type) {
        class_2378.method_10230(class_7923.field_41181, Registration.id(name), type);
        return () -> type;
    }

    /**
     * Builds the type from factory and block before registering it. The wildcard result lets auto
     * machines with different entity classes share one field type.
     */
    private static Supplier<class_2591<? extends AutoMachineBlockEntity>> registerAuto(String name, class_2591.class_5559<? extends AutoMachineBlockEntity> factory, class_2248 block) {
        class_2591<? extends AutoMachineBlockEntity> type = class_2591.class_2592.method_20528(factory, block).method_11034(null);
        class_2378.method_10230(class_7923.field_41181, Registration.id(name), type);
        return () -> type;
    }

    /**
     * Reads the static field, so calling this or the accessors below during ModBlockEntities
     * initialization, before that field is assigned, throws NullPointerException.
     */
    public static class_2591<? extends AutoMachineBlockEntity> harvesterType() {
        return BAMBOO_HARVESTER.get();
    }

    public static class_2591<? extends AutoMachineBlockEntity> planterType() {
        return BAMBOO_PLANTER.get();
    }

    public static class_2591<? extends AutoMachineBlockEntity> acceleratorType() {
        return GROWTH_ACCELERATOR.get();
    }

    public static class_2591<? extends AutoMachineBlockEntity> clocheType() {
        return BAMBOO_CLOCHE.get();
    }

    public static class_2591<BambooHopperBlockEntity> hopperType() {
        return BAMBOO_HOPPER.get();
    }

    public static class_2591<ItemPipeBlockEntity> itemPipeType() {
        return BAMBOO_ITEM_PIPE.get();
    }

    public static class_2591<FluidPipeBlockEntity> fluidPipeType() {
        return BAMBOO_FLUID_PIPE.get();
    }

    /**
     * Here 5 gives advanced, 7 elite and ULTIMATE_LANES ultimate, and any other value, including
     * 3, 0 or a negative, falls to basic. For example, typeFor(4) returns BASIC_PROCESSOR's type.
     */
    public static class_2591<BambooProcessorBlockEntity> typeFor(int lanes) {
        return switch (lanes) {
            case 5 -> ADVANCED_PROCESSOR.get();
            case 7 -> ELITE_PROCESSOR.get();
            case BambooProcessorBlockEntity.ULTIMATE_LANES -> ULTIMATE_PROCESSOR.get();
            default -> BASIC_PROCESSOR.get();
        };
    }

    private ModBlockEntities() {}
}
