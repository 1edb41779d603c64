// Stand-in for Minecraft's WorldView (class_4538).
package net.minecraft;

public interface class_4538 extends class_1920 {

    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    class_5455 method_30349();
}
