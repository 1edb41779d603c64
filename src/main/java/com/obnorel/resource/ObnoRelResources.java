package com.obnorel.resource;

import com.obnorel.ModDataComponents;
import com.obnorel.ModItems;
import com.obnorel.registry.RegistryAccesses;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

/**
 * Resolves which {@link ObnoRelResource} an item stack represents.
 *
 * <p>Resolution order for a stack is:
 * <ol>
 *   <li>An explicit {@link ModDataComponents#RESOURCE} id component.</li>
 *   <li>The tier encoded in the item id of built-in Resource Bamboo items
 *       (e.g. {@code obnorel:gold_resource_bamboo}).</li>
 * </ol>
 */
public final class ObnoRelResources {

    // Built-in block naming is "<tier>_bamboo" and item naming is "<tier>_resource_bamboo"/"<tier>_bamboo_shoot",
    // so a built-in stack can resolve its tier from its namespaced id.
    private static final String CULM_SUFFIX = "_resource_bamboo";
    private static final String SHOOT_SUFFIX = "_bamboo_shoot";
    private static final String BLOCK_SUFFIX = "_bamboo";
    private static final String GENERIC_TIER = "resource";

    /**
     * Resolves the resource id for a stack, or {@code null} if it isn't a Resource Bamboo item.
     * The id is returned even when no {@link ObnoRelResource} is registered for it;
     * callers needing the full definition should use {@link #definition}.
     */
    @Nullable
    public static class_2960 of(class_1799 stack) {
        // Empty stacks resolve to nothing before any component or id lookup.
        if (stack.method_7960()) return null;

        class_2960 explicit = stack.method_57824(ModDataComponents.RESOURCE.get());
        // An explicit component wins over the item id and may name any namespace. It is not
        // checked against the definitions, so definition() can still come back empty.
        if (explicit != null) return explicit;

        // Fallback applies only to items whose id encodes a tier; see builtInTier.
        return builtInTier(stack.method_7909());
    }

    /** Resolves the full resource definition for a stack, side-agnostically. */
    public static Optional<ObnoRelResource> definition(@Nullable class_5455 registries, class_1799 stack) {
        // of() may return null, and that null is passed straight to find().
        return ObnoRelResource.find(registries, of(stack));
    }

    /** Convenience for {@link #definition(class_5455, class_1799)} against the running side's registries. */
    public static Optional<ObnoRelResource> definition(class_1799 stack) {
        // RegistryAccesses.any() can be null, e.g. on a dedicated server before start, and is
        // passed through unchanged.
        return definition(RegistryAccesses.any(), stack);
    }

    /** The resource result's display name for a stack, or empty when it isn't a resource item. */
    public static Optional<class_2561> displayName(class_1799 stack) {
        // Empty when the stack has no resource id, no definition, or a definition with an empty
        // result.
        return definition(stack)
                .map(ObnoRelResource::result)
                .map(class_1799::method_7964);
    }

    /** A fresh resource culm for {@code resource}. */
    public static class_1799 culmStack(class_2960 resource) {
        class_1799 stack = new class_1799(ModItems.RESOURCE_BAMBOO_CULM.get());
        // The resource id is stored as given, so a stack may name a resource that has no
        // definition.
        stack.method_57379(ModDataComponents.RESOURCE.get(), resource);
        return stack;
    }

    /** A fresh resource bamboo shoot for {@code resource}. */
    public static class_1799 shootStack(class_2960 resource) {
        class_1799 stack = new class_1799(ModItems.RESOURCE_BAMBOO_SHOOT.get());
        stack.method_57379(ModDataComponents.RESOURCE.get(), resource);
        return stack;
    }

    /**
     * True when the resource has its own registered bamboo shoot item
     * ({@code <namespace>:<path>_bamboo_shoot}).
     */
    public static boolean hasDedicatedItems(class_2960 resource) {
        // Appends the shoot suffix within the same namespace, e.g. obnorel:gold gives
        // obnorel:gold_bamboo_shoot, and checks the item registry for that id.
        return class_7923.field_41178.method_10250(class_2960.method_60655(resource.method_12836(), resource.method_12832() + SHOOT_SUFFIX));
    }

    /**
     * The tier of a built-in Resource Bamboo item, derived from its namespaced id: {@code <tier>_resource_bamboo}
     * → {@code obnorel:<tier>}, {@code <tier>_bamboo_shoot} → ditto, {@code <tier>_bamboo} → ditto.
     * Returns {@code null} for other items, an empty tier and the generic tier.
     */
    @Nullable
    private static class_2960 builtInTier(class_1792 item) {
        class_2960 key = class_7923.field_41178.method_10221(item);
        // Items outside the obnorel namespace never resolve a built-in tier.
        if (!"obnorel".equals(key.method_12836())) return null;

        String path = key.method_12832();
        String tier;
        // The culm suffix must be tested before the block suffix, because "_resource_bamboo" also
        // ends with "_bamboo". Otherwise "gold_resource_bamboo" would give tier "gold_resource".
        // "resource_bamboo" only matches the block suffix, giving the generic tier, so it returns
        // null.
        if (path.endsWith(CULM_SUFFIX)) tier = path.substring(0, path.length() - CULM_SUFFIX.length());
        else if (path.endsWith(SHOOT_SUFFIX)) tier = path.substring(0, path.length() - SHOOT_SUFFIX.length());
        else if (path.endsWith(BLOCK_SUFFIX)) tier = path.substring(0, path.length() - BLOCK_SUFFIX.length());
        else return null;

        // The generic tier has no resource of its own.
        if (tier.isEmpty() || GENERIC_TIER.equals(tier)) return null;

        // Always in the obnorel namespace, e.g. "gold_bamboo_shoot" gives
        // obnorel:gold.
        return class_2960.method_60655("obnorel", tier);
    }

    private ObnoRelResources() {
    }

}
