// Stand-in for Minecraft's LootContextParameterSet (class_8567): the builder of what a loot table may read.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Unlike Minecraft's parameter set, which holds a world and its parameters, this class has no
 * fields or instances; only the nested builder holds values.
 */
public final class class_8567 {

    private class_8567() {
    }

    public static class class_8568 {

        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public class_3218 method_51870() {
            return world;
        }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        public <T> class_8568 method_51877(class_169<T> parameter, @Nullable T value) {
            if (value == null) parameters.remove(parameter); else parameters.put(parameter, value);
            return this;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T method_51876(class_169<T> parameter) {
            return (T) parameters.get(parameter);
        }
    }
}
