// Stand-in for Minecraft's Registries (class_7923): the registries the mod fills, then the vanilla
// blocks and items (the host's bootstrap).
package net.minecraft;

public final class class_7923 {

    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_2960.method_60656("air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60656("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(null);
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(null);
    public static final class_2378<class_1761> field_44687 = new class_2378<>(null);
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(null);

    static {
        class_2246.bootstrap();
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
