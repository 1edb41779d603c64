// Stand-in for Minecraft's ItemColorProvider (class_326).
package net.minecraft;

@FunctionalInterface
public interface class_326 {

    int getColor(class_1799 stack, int tintIndex);
}
