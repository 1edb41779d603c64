package com.obnorel;

import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

/**
 * Data component types of the mod. Each is registered during static initialization, triggered
 * through init().
 */
public final class ModDataComponents {

    /**
     * The resource id a generic shoot, culm or stalk carries, e.g. obnorel:iron. It is saved and
     * synced with the identifier's own codecs.
     */
    public static final Supplier<class_9331<class_2960>> RESOURCE = register("resource",
            class_9331.<class_2960>method_57873()
                    .method_57881(class_2960.field_25139)
                    .method_57882(class_2960.field_48267)
                    .method_57880());

    /**
     * Empty on purpose. The call only forces the static field above to initialise.
     */
    public static void init() {
        // Loading this class registers the component types above.
    }

    /**
     * Registers eagerly during class load and returns a supplier that always yields the same type
     * instance.
     */
    private static <T> Supplier<class_9331<T>> register(String path, class_9331<T> type) {
        class_2378.method_10230(class_7923.field_49658, Registration.id(path), type);
        return () -> type;
    }

    private ModDataComponents() {
    }
}
