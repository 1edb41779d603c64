package com.obnorel.client;

import javax.annotation.Nullable;

import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_638;

/**
 * Keeps the client-only Minecraft client reference out of common code. {@link #current()} must
 * only be invoked from a client-only code path.
 */
public final class ClientRegistryAccess {

    @Nullable
    public static class_5455 current() {
        // Yields null whenever the client has no level, so callers must handle a null result.
        final class_638 level = class_310.method_1551().field_1687;
        return level == null ? null : level.method_30349();
    }

    private ClientRegistryAccess() {
    }
}
