// Stand-in for Minecraft's Items (class_1802): air, bone meal and the results the mod names.
package net.minecraft;

public final class class_1802 {

    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8324 = register("bone_meal", new class_1752(new class_1792.class_1793()));
    public static final class_1792 field_27022 = register("copper_ingot");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8759 = register("lapis_lazuli");
    public static final class_1792 field_27063 = register("amethyst_shard");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8155 = register("quartz");
    public static final class_1792 field_8601 = register("glowstone_dust");
    public static final class_1792 field_8662 = register("prismarine_shard");
    public static final class_1792 field_8894 = register("blaze_rod");
    /**
     * This is a plain item here, not a block item as in the game, so it places nothing and its
     * translation key starts with item, not block.
     */
    public static final class_1792 field_22019 = register("ancient_debris");
    public static final class_1792 field_22020 = register("netherite_ingot");

    private class_1802() {
    }

    /** Loading this class registers the items above. */
    static void bootstrap() {
    }

    private static class_1792 register(String path) {
        return register(path, new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }
}
