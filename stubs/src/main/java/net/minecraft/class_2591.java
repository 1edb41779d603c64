// Stand-in for Minecraft's BlockEntityType (class_2591).
package net.minecraft;

import com.mojang.datafixers.types.Type;

import java.util.Set;

import javax.annotation.Nullable;

public final class class_2591<T extends class_2586> {

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    @Nullable
    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public boolean method_20526(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {

        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {

        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(@Nullable Type<?> type) {
            return new class_2591<>(factory, blocks);
        }
    }
}
