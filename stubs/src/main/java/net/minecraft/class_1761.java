// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab whose entries are collected on update; the
// stand-in draws no tabs.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {

    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();

    private class_1761(class_7914 entryCollector) {
        this.entryCollector = entryCollector;
    }

    public static class_7913 method_47307(class_7915 row, int column) {
        return new class_7913();
    }

    /** Collects the entries again; adding an equal stack twice is an error, as in the game. */
    public void method_47306(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, stack -> {
            if (stacks.stream().anyMatch(held -> class_1799.method_31577(held, stack))) {
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab");
            }
            stacks.add(stack);
        });
        displayStacks = stacks;
    }

    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    @FunctionalInterface
    public interface class_7704 {

        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    @FunctionalInterface
    public interface class_7914 {

        void accept(class_8128 context, class_7704 entries);
    }

    public enum class_7915 {
        field_41049
    }

    /** What the tab is built for; the mod's entries read nothing from it. */
    public static final class class_8128 {
    }

    public static final class class_7913 {

        private class_7914 entryCollector = (context, entries) -> { };

        /** The stand-in draws no tabs, so the name is not kept. */
        public class_7913 method_47321(class_2561 displayName) {
            return this;
        }

        /** The stand-in draws no tabs, so the icon is not kept. */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(entryCollector);
        }
    }
}
