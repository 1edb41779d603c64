// Stand-in for Minecraft's BlockSoundGroup (class_2498): the groups the mod names and their place sounds.
package net.minecraft;

public final class class_2498 {

    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11538 = new class_2498("bamboo_sapling");
    public static final class_2498 field_22150 = new class_2498("netherite_block");
    public static final class_2498 field_40314 = new class_2498("bamboo_wood");

    private final class_3414 placeSound;

    private class_2498(String name) {
        this.placeSound = new class_3414(class_2960.method_60656("block." + name + ".place"));
    }

    public class_3414 method_10598() {
        return placeSound;
    }
}
