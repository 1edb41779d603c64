// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and components, with NBT encode and
// decode by registry id.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class class_1799 {

    public static final class_1799 field_8037 = new class_1799(null, 0);

    @Nullable
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(@Nullable class_1935 item) {
        this(item, 1);
    }

    public class_1799(@Nullable class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** Takes up to amount off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        class_1799 split = method_46651(Math.min(amount, method_7947()));
        method_7934(split.method_7947());
        return split;
    }

    /**
     * Read from the item alone, whereas in the game the stack's own max stack size component
     * decides this.
     */
    public int method_7914() {
        return method_7909().method_7882();
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public class_1799 method_7972() {
        return method_46651(method_7947());
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, @Nullable T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_9323 method_57353() {
        return new class_9323(components);
    }

    /**
     * The game returns a stack's custom name first when one is set; this stub always asks the
     * item.
     */
    public class_2561 method_7964() {
        return method_7909().method_7864(this);
    }

    /** id, count and each component as JSON text under its registry id. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        class_2487 encoded = new class_2487();
        // Components are written as JSON strings, whereas the game's codec writes them as NBT, so
        // the layout differs from game saves.
        components.forEach((type, value) -> encoded.method_10582(class_7923.field_49658.method_10221(type).toString(), encode(type, value)));
        if (!components.isEmpty()) nbt.method_10566("components", encoded);
        return nbt;
    }

    @SuppressWarnings("unchecked")
    private static <T> String encode(class_9331<T> type, Object value) {
        return type.method_57875().encodeStart(JsonOps.INSTANCE, (T) value).getOrThrow().toString();
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10573("count", 99) ? nbt.method_10550("count") : 1);
        if (stack.method_7960()) return field_8037;
        class_2487 encoded = nbt.method_10562("components");
        for (String key : encoded.method_10541()) {
            class_9331<?> type = class_7923.field_49658.method_10223(class_2960.method_12829(key));
            if (type != null) {
                type.method_57875().parse(JsonOps.INSTANCE, JsonParser.parseString(encoded.method_10558(key)))
                        .result().ifPresent(value -> stack.components.put(type, value));
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()) + (components.isEmpty() ? "" : " " + components.values());
    }
}
