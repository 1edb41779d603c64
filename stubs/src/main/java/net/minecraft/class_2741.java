// Stand-in for Minecraft's Properties (class_2741): the shared properties the mod's blocks use.
package net.minecraft;

public final class class_2741 {

    public static final class_2758 field_12498 = class_2758.method_11867("age", 0, 15);
    public static final class_2746 field_12515 = class_2746.method_11825("enabled");
    public static final class_2753 field_12525 = class_2753.method_11845("facing", class_2350.values());
    public static final class_2753 field_12545 = class_2753.method_11845("facing", class_2350.field_11033,
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);

    private class_2741() {
    }
}
