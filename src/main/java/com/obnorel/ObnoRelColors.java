package com.obnorel;

import com.obnorel.block.ObnoRelBlock;
import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.registry.RegistryAccesses;
import com.obnorel.resource.ObnoRelResource;
import com.obnorel.resource.ObnoRelResources;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

/**
 * Tints the generic resource bamboo block and its items by the colour of their resource.
 *
 * <p>Block: the resource of a placed stage is looked up from the world, falling back to its block entity.
 *
 * <p>Items: tint index 0 stays untinted, every other layer gets the resource's tint.
 */
public final class ObnoRelColors {

    /** The colour used when no resource or definition is present. */
    private static final int NEUTRAL = 0xFF9BA3A8;

    /** Untinted: white, full alpha. */
    private static final int NO_TINT = 0xFFFFFFFF;

    private ObnoRelColors() {
    }

    /**
     * Client-side colour registration. The get() calls need ModBlocks and ModItems loaded, and
     * loading them registers their entries if this runs first.
     */
    public static void register() {
        ColorProviderRegistry.BLOCK.register(ObnoRelColors::blockTint,
                ModBlocks.RESOURCE_BAMBOO.get());

        ColorProviderRegistry.ITEM.register(ObnoRelColors::itemTint,
                ModItems.RESOURCE_BAMBOO_SHOOT.get(),
                ModItems.RESOURCE_BAMBOO_CULM.get(),
                ModItems.RESOURCE_BAMBOO.get());
    }

    /** Forces full alpha onto an RGB colour. */
    private static int opaque(int rgb) {
        // & binds tighter than |, so the incoming alpha is dropped before full alpha is set. For
        // example, 0x803366CC and 0x3366CC both become 0xFF3366CC.
        return 0xFF000000 | rgb & 0x00FFFFFF;
    }

    /**
     * The tint of the resource of this placed stage.
     * A missing level, position, resource or definition falls back to {@link #NEUTRAL}.
     */
    private static int blockTint(class_2680 state, @Nullable class_1920 level, @Nullable class_2338 pos, int tintIndex) {
        // Level and position may be null when the block is tinted without a placed location. Every
        // tint index then gets the neutral colour.
        if (level == null || pos == null) {
            return NEUTRAL;
        }
        class_2960 resourceId = ObnoRelBlock.resourceOf(level, pos);
        // The block entity is asked only when the world lookup found nothing.
        if (resourceId == null && level.method_8321(pos) instanceof GenericBambooBlockEntity generic) {
            resourceId = generic.getResource();
        }
        // tintIndex is ignored, so all tinted layers of a placed stage share one colour.
        return tintFor(resourceId);
    }

    /** Layer 0 untinted, the other layers tinted by the stack's resource. */
    private static int itemTint(class_1799 stack, int tintIndex) {
        // Stacks without a resolvable resource still tint layers above 0 with the neutral colour.
        return tintIndex == 0 ? NO_TINT : tintFor(ObnoRelResources.of(stack));
    }

    private static int tintFor(@Nullable class_2960 id) {
        // A missing id or an unknown definition yields NEUTRAL. A found tint always comes back
        // fully opaque.
        return ObnoRelResource.find(RegistryAccesses.any(), id)
                .map(def -> opaque(def.tint()))
                .orElse(NEUTRAL);
    }
}
