// Stand-in for Minecraft's Identifier (class_2960): only what the mod uses.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import javax.annotation.Nullable;

public final class class_2960 {

    public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(class_2960::validate, class_2960::toString);
    public static final class_9139<class_2540, class_2960> field_48267 = class_9139.method_56437(class_2540::method_10812, class_2540::method_10810);

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            // Throws IllegalArgumentException, while the game throws its own
            // InvalidIdentifierException, a RuntimeException, so catch clauses differ.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) {
        return method_60655("minecraft", path);
    }

    /** {@code ns:path}, or {@code path} in the minecraft namespace; null when malformed. */
    @Nullable
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        try {
            // An empty namespace or path gives null here, while the game parses ":path" as
            // minecraft:path and accepts an empty path.
            return colon < 0 ? method_60656(id) : method_60655(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static DataResult<class_2960> validate(String id) {
        class_2960 parsed = method_12829(id);
        return parsed == null ? DataResult.error(() -> "Not a valid resource location: " + id) : DataResult.success(parsed);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
