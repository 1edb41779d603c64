// Stand-in for Minecraft's ComponentMap (class_9323): component values by type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Minecraft's component map is an interface; this stub is one final class keeping an unmodifiable
 * copy of the builder's map.
 */
public final class class_9323 {

    private final Map<class_9331<?>, Object> values;

    class_9323(Map<class_9331<?>, Object> values) {
        this.values = Map.copyOf(values);
    }

    public static class_9324 method_57827() {
        return new class_9324();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    public static final class class_9324 {

        private final Map<class_9331<?>, Object> values = new HashMap<>();

        public <T> class_9324 method_57840(class_9331<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public class_9323 method_57838() {
            return new class_9323(values);
        }
    }
}
