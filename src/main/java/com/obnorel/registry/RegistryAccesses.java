package com.obnorel.registry;

import javax.annotation.Nullable;

import net.minecraft.class_5455;

/**
 * Side-less shim over {@link RbSides#any()} for call sites that run on either side.
 */
public final class RegistryAccesses {

    /**
     * Registries reflecting the world this JVM runs: the client world's when one is loaded, otherwise the
     * running server's. {@code null} when neither is available — e.g. before world load on a dedicated
     * server.
     */
    @Nullable
    public static class_5455 any() {
        // Pure delegation: nullness and fallback order are those of RbSides.any(), which only sees
        // a server after RbSides.init().
        return RbSides.any();
    }

    private RegistryAccesses() {
    }

}
