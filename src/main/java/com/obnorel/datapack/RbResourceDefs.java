package com.obnorel.datapack;

import com.obnorel.resource.ObnoRelResource;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.class_2960;

/**
 * Holds the resolved {@link ObnoRelResource} definitions, keyed by
 * definition id (e.g. {@code obnorel:diamond}).
 *
 * <p>Populated/refreshed by {@link RbResourceReloadListener}. Backed by a
 * {@link ConcurrentHashMap}.
 */
public final class RbResourceDefs {

    private static final Map<class_2960, ObnoRelResource> DEFS = new ConcurrentHashMap<>();

    private RbResourceDefs() {}

    /** Look up a definition by id. */
    public static Optional<ObnoRelResource> get(@Nullable class_2960 id) {
        if (id == null) return Optional.empty();
        ObnoRelResource def = DEFS.get(id);
        return def == null ? Optional.empty() : Optional.of(def);
    }

    public static int size() {
        return DEFS.size();
    }

    public static Iterable<Map.Entry<class_2960, ObnoRelResource>> entries() {
        // This is a live view of the map, so it reflects later replace calls while it is being
        // iterated.
        return DEFS.entrySet();
    }

    /** Replace the whole definition set (called on reload). */
    public static void replace(Map<class_2960, ObnoRelResource> defs) {
        // Clearing and then refilling is not atomic. A concurrent get between the two calls can
        // see an empty or partial set.
        DEFS.clear();
        DEFS.putAll(defs);
    }
}
