// Stand-in for Minecraft's MathHelper (class_3532): only what the mod uses.
package net.minecraft;

public final class class_3532 {

    private class_3532() {
    }

    /** A random int from min to max, both included. */
    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }
}
