// Stand-in for Minecraft's Blocks (class_2246): air, the ground bamboo stands on, stone and one redstone
// power source.
package net.minecraft;

public final class class_2246 {

    public static final class_2248 field_10124 = register("air", class_4970.class_2251.method_9637().method_9634());
    public static final class_2248 field_10340 = register("stone", class_4970.class_2251.method_9637());
    public static final class_2248 field_10566 = register("dirt", class_4970.class_2251.method_9637());
    public static final class_2248 field_10219 = register("grass_block", class_4970.class_2251.method_9637());
    public static final class_2248 field_10002 = register("redstone_block", class_4970.class_2251.method_9637());

    private class_2246() {
    }

    /** Loading this class registers the blocks above. */
    static void bootstrap() {
    }

    private static class_2248 register(String path, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), new class_2248(settings));
    }
}
