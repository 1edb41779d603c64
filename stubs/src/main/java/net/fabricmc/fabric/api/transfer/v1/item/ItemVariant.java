// Stand-in for Fabric API's ItemVariant: an item with its components, without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public final class ItemVariant {

    private final class_1799 prototype;

    private ItemVariant(class_1799 prototype) {
        this.prototype = prototype;
    }

    public static ItemVariant of(class_1799 stack) {
        return new ItemVariant(stack.method_46651(1));
    }

    public boolean isBlank() {
        return prototype.method_7960();
    }

    public class_1792 getItem() {
        return isBlank() ? class_1802.field_8162 : prototype.method_7909();
    }

    public boolean matches(class_1799 stack) {
        return class_1799.method_31577(prototype, stack);
    }

    public class_1799 toStack() {
        return toStack(1);
    }

    public class_1799 toStack(int count) {
        return prototype.method_46651(count);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemVariant other && class_1799.method_31577(prototype, other.prototype);
    }

    @Override
    public int hashCode() {
        return getItem().hashCode();
    }
}
