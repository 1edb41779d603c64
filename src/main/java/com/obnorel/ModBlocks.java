/*
 * Creates and registers every block while the class initializes, each held in a field as a
 * Supplier of the registered instance. Bamboo blocks share one property chain that varies only in
 * color and an optional resource id. Processors vary with their lane count, and the auto machines,
 * cloche, hopper and pipes each take properties from a helper. Blocks that own a block entity get
 * their type as a supplier into ModBlockEntities, which defers reading that class's fields until
 * the supplier is called.
 */
package com.obnorel;

import com.obnorel.block.AutoMachineBlock;
import com.obnorel.block.BambooFluidPipeBlock;
import com.obnorel.block.BambooHopperBlock;
import com.obnorel.block.BambooItemPipeBlock;
import com.obnorel.block.BambooProcessorBlock;
import com.obnorel.block.ClocheBlock;
import com.obnorel.block.ObnoRelBlock;
import com.obnorel.block.entity.AcceleratorBlockEntity;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.BambooProcessorBlockEntity;
import com.obnorel.block.entity.HarvesterBlockEntity;
import com.obnorel.block.entity.PlanterBlockEntity;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /**
     * Several bamboo blocks reuse a color constant: copper and blaze share field_15987, gold and
     * glowstone field_16010, and diamond and prismarine field_16026. Color alone therefore does
     * not identify a block.
     */
    public static final Supplier<ObnoRelBlock> COPPER_BAMBOO = bamboo("copper_bamboo", class_3620.field_15987, "copper");
    public static final Supplier<ObnoRelBlock> IRON_BAMBOO = bamboo("iron_bamboo", class_3620.field_15993, "iron");
    public static final Supplier<ObnoRelBlock> GOLD_BAMBOO = bamboo("gold_bamboo", class_3620.field_16010, "gold");
    public static final Supplier<ObnoRelBlock> REDSTONE_BAMBOO = bamboo("redstone_bamboo", class_3620.field_16020, "redstone");
    public static final Supplier<ObnoRelBlock> LAPIS_BAMBOO = bamboo("lapis_bamboo", class_3620.field_15984, "lapis");
    public static final Supplier<ObnoRelBlock> AMETHYST_BAMBOO = bamboo("amethyst_bamboo", class_3620.field_16014, "amethyst");
    public static final Supplier<ObnoRelBlock> DIAMOND_BAMBOO = bamboo("diamond_bamboo", class_3620.field_16026, "diamond");
    public static final Supplier<ObnoRelBlock> EMERALD_BAMBOO = bamboo("emerald_bamboo", class_3620.field_15995, "emerald");
    public static final Supplier<ObnoRelBlock> ENDER_BAMBOO = bamboo("ender_bamboo", class_3620.field_15998, "ender");
    public static final Supplier<ObnoRelBlock> COAL_BAMBOO = bamboo("coal_bamboo", class_3620.field_16009, "coal");
    public static final Supplier<ObnoRelBlock> QUARTZ_BAMBOO = bamboo("quartz_bamboo", class_3620.field_16025, "quartz");
    public static final Supplier<ObnoRelBlock> GLOWSTONE_BAMBOO = bamboo("glowstone_bamboo", class_3620.field_16010, "glowstone");
    public static final Supplier<ObnoRelBlock> PRISMARINE_BAMBOO = bamboo("prismarine_bamboo", class_3620.field_16026, "prismarine");
    public static final Supplier<ObnoRelBlock> BLAZE_BAMBOO = bamboo("blaze_bamboo", class_3620.field_15987, "blaze");
    public static final Supplier<ObnoRelBlock> ANCIENT_DEBRIS_BAMBOO = bamboo("ancient_debris_bamboo", class_3620.field_15977, "ancient_debris");
    public static final Supplier<ObnoRelBlock> NETHERITE_BAMBOO = bamboo("netherite_bamboo", class_3620.field_15978, "netherite");
    /**
     * The only bamboo field here built with a null resource, so its block gets no resource id.
     */
    public static final Supplier<ObnoRelBlock> RESOURCE_BAMBOO = bamboo("resource_bamboo", class_3620.field_16004, null);
    /**
     * Each block resolves its type through ModBlockEntities.typeFor(lanes), so these counts must
     * be ones typeFor maps. Any other count would resolve to the basic processor type.
     */
    public static final Supplier<BambooProcessorBlock> BAMBOO_PROCESSOR = processor("bamboo_processor", 3);
    public static final Supplier<BambooProcessorBlock> ADVANCED_BAMBOO_PROCESSOR = processor("advanced_bamboo_processor", 5);
    public static final Supplier<BambooProcessorBlock> ELITE_BAMBOO_PROCESSOR = processor("elite_bamboo_processor", 7);
    public static final Supplier<BambooProcessorBlock> ULTIMATE_BAMBOO_PROCESSOR = processor("ultimate_bamboo_processor", 14);
    /**
     * Each auto machine passes its entity constructor and a method reference to its type accessor.
     * The reference defers reading ModBlockEntities until the block calls it.
     */
    public static final Supplier<AutoMachineBlock> BAMBOO_HARVESTER = autoMachine("bamboo_harvester", HarvesterBlockEntity::new, ModBlockEntities::harvesterType);
    public static final Supplier<AutoMachineBlock> BAMBOO_PLANTER = autoMachine("bamboo_planter", PlanterBlockEntity::new, ModBlockEntities::planterType);
    public static final Supplier<AutoMachineBlock> GROWTH_ACCELERATOR = autoMachine("growth_accelerator", AcceleratorBlockEntity::new, ModBlockEntities::acceleratorType);
    /**
     * Cloche, hopper and pipes use their own block classes, each given a type accessor and one of
     * the property helpers below.
     */
    public static final Supplier<ClocheBlock> BAMBOO_CLOCHE = register("bamboo_cloche", new ClocheBlock(ModBlockEntities::clocheType, clocheProperties()));
    public static final Supplier<BambooHopperBlock> BAMBOO_HOPPER = register("bamboo_hopper", new BambooHopperBlock(ModBlockEntities::hopperType, hopperProperties()));
    public static final Supplier<BambooItemPipeBlock> BAMBOO_ITEM_PIPE = register("bamboo_item_pipe", new BambooItemPipeBlock(ModBlockEntities::itemPipeType, itemPipeProperties()));
    public static final Supplier<BambooFluidPipeBlock> BAMBOO_FLUID_PIPE = register("bamboo_fluid_pipe", new BambooFluidPipeBlock(ModBlockEntities::fluidPipeType, fluidPipeProperties()));

    /**
     * Calling this forces class initialization, and with it every registration above in
     * declaration order.
     */
    public static void init() {
    }

    /**
     * The cloche and hopper helpers share color and sound and differ only in the method_9629 pair:
     * 1.5F, 6.0F here versus 3.0F, 8.0F for the hopper.
     */
    private static class_4970.class_2251 clocheProperties() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9629(1.5F, 6.0F)
                .method_9626(class_2498.field_40314);
    }

    private static class_4970.class_2251 hopperProperties() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9629(3.0F, 8.0F)
                .method_9626(class_2498.field_40314);
    }

    /**
     * Both pipe helpers end with a method_22488() call that the cloche and hopper chains lack. The
     * item and fluid pipe helpers differ only in color.
     */
    private static class_4970.class_2251 itemPipeProperties() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16004)
                .method_9629(0.8F, 4.0F)
                .method_9626(class_2498.field_40314)
                .method_22488();
    }

    private static class_4970.class_2251 fluidPipeProperties() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15984)
                .method_9629(0.8F, 4.0F)
                .method_9626(class_2498.field_40314)
                .method_22488();
    }

    /**
     * ultimate is true only when lanes equals ULTIMATE_LANES, which switches the color to
     * field_16009 and the method_9629 pair to 6.0F, 12.0F. Otherwise the pair is 3.5F, 8.0F, so
     * lanes 7 gets 3.5F, 8.0F. The type supplier captures lanes and calls typeFor only when it is
     * invoked.
     */
    private static Supplier<BambooProcessorBlock> processor(String name, int lanes) {
        boolean ultimate = lanes == BambooProcessorBlockEntity.ULTIMATE_LANES;
        return register(name, new BambooProcessorBlock(lanes, () -> ModBlockEntities.typeFor(lanes), class_4970.class_2251.method_9637()
                .method_31710(ultimate ? class_3620.field_16009 : class_3620.field_16005)
                .method_9629(ultimate ? 6.0F : 3.5F, ultimate ? 12.0F : 8.0F)
                .method_9626(class_2498.field_22150)));
    }

    /**
     * Every auto machine gets identical properties; only the name, entity factory and type
     * supplier differ.
     */
    private static Supplier<AutoMachineBlock> autoMachine(String name, BiFunction<class_2338, class_2680, ? extends AutoMachineBlockEntity> factory, Supplier<? extends class_2591<? extends AutoMachineBlockEntity>> type) {
        return register(name, new AutoMachineBlock(factory, type, class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9629(3.5F, 8.0F)
                .method_9626(class_2498.field_40314)));
    }

    /**
     * The resource id lives in the "obnorel" namespace. For example, "iron" becomes
     * obnorel:iron. A null resource stays null rather than producing an id.
     */
    private static Supplier<ObnoRelBlock> bamboo(String name, class_3620 color, @Nullable String resource) {
        // Every bamboo block shares this chain, so only color and the resource id vary between
        // them.
        return register(name, new ObnoRelBlock(class_4970.class_2251.method_9637()
                .method_31710(color)
                .method_9634()
                .method_9640()
                .method_9618()
                .method_9626(class_2498.field_11538)
                .method_50012(class_3619.field_15971), resource == null ? null : class_2960.method_60655("obnorel", resource)));
    }

    /**
     * The caller constructs the block before this registers it under Registration.id(name), so
     * every block exists once the class has initialized. The Supplier always returns that same
     * instance.
     */
    private static <T extends class_2248> Supplier<T> register(String name, T block) {
        class_2378.method_10230(class_7923.field_41175, Registration.id(name), block);
        return () -> block;
    }

    private ModBlocks() {}
}
