// Stand-in for Minecraft's BlockEntityType (class_2591).
package net.minecraft;

import com.mojang.datafixers.types.Type;

import javax.annotation.Nullable;

public final class class_2591<T extends class_2586> {

    private final class_5559<? extends T> factory;

    private class_2591(class_5559<? extends T> factory) {
        this.factory = factory;
    }

    @Nullable
    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {

        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {

        private final class_5559<? extends T> factory;

        private class_2592(class_5559<? extends T> factory) {
            this.factory = factory;
        }

        /** The stand-in does not check which blocks a type's entities stand in. */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory);
        }

        /**
         * The datafixer type passed in is ignored, while the game's builder keeps it, with the
         * blocks, in the type it builds.
         */
        public class_2591<T> method_11034(@Nullable Type<?> type) {
            return new class_2591<>(factory);
        }
    }
}
