package com.obnorel.resource;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Decorates item names with a resource suffix.
 *
 * <p>Suffixing is contextual rather than baked into component data, so each call site must wire this in.
 * The helper is stateless and side-agnostic.
 */
public final class ObnoRelNames {

    /** Translation key for the suffixed name, given the base name and the resource name. */
    public static final String SUFFIX_KEY = "item.obnorel.resource_suffix";

    /** Returns the suffixed name when the stack is a recognised resource item, else {@code base} unchanged. */
    public static class_2561 decorate(class_2561 base, class_1799 stack) {
        // Base name is the first argument and the resource name the second, so the translation
        // must use them in that order. No definition, or one with an empty result, returns base
        // untouched.
        return ObnoRelResources.displayName(stack)
                .map(name -> (class_2561) class_2561.method_43469(SUFFIX_KEY, base, name))
                .orElse(base);
    }

    private ObnoRelNames() {
    }

}
