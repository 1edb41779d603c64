// Stand-in for Minecraft's BlockEntity (class_2586): position, world, cached state, NBT and components.
package net.minecraft;

import javax.annotation.Nullable;

public abstract class class_2586 {

    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    public boolean method_11015() {
        return removed;
    }

    public void method_11012() {
        this.removed = true;
    }

    /** The stand-in world saves nothing, so there is nothing to flag. */
    public void method_5431() {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /**
     * Only calls readNbt here, while the game's read also restores the components saved in the
     * compound, and its createNbt also writes them.
     */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }

    protected void method_57567(class_9323.class_9324 builder) {
    }

    protected void method_57568(class_9473 components) {
    }

    /** Takes over the components of a stack, e.g. when its block item is placed. */
    public final void method_58683(class_1799 stack) {
        class_9323 components = stack.method_57353();
        method_57568(components::method_57829);
    }

    public final class_9323 method_57590() {
        class_9323.class_9324 builder = class_9323.method_57827();
        method_57567(builder);
        return builder.method_57838();
    }

    public interface class_9473 {

        <T> T method_58694(class_9331<T> type);
    }
}
