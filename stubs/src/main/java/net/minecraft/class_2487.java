// Stand-in for Minecraft's NbtCompound (class_2487): named values; ints, strings and int arrays are held as
// Java values, with the game's type ids (3 int, 8 string, 9 list, 10 compound, 11 int array, 99 any number).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class class_2487 implements class_2520 {

    private final Map<String, Object> entries = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    private static int typeOf(@Nullable Object value) {
        if (value instanceof Integer) return 3;
        if (value instanceof String) return 8;
        if (value instanceof int[]) return 11;
        return value instanceof class_2520 element ? element.method_10711() : 0;
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    @Nullable
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /**
     * Stores a copy, while the game's compound wraps the caller's array itself, so later writes to
     * that array show through there.
     */
    public void method_10539(String key, int[] value) {
        entries.put(key, value.clone());
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        int actual = typeOf(entries.get(key));
        return actual == type || type == 99 && actual == 3;
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    /**
     * Hands out a copy, while the game returns the stored array itself, so changes to the result
     * there change the compound.
     */
    public int[] method_10561(String key) {
        return entries.get(key) instanceof int[] value ? value.clone() : new int[0];
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).method_10711() == type)) return list;
        return new class_2499();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
