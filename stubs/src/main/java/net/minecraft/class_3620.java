// Stand-in for Minecraft's MapColor (class_3620): the colours the mod names, told apart by index.
package net.minecraft;

public final class class_3620 {

    public static final class_3620 field_16008 = new class_3620(0);
    public static final class_3620 field_15977 = new class_3620(1);
    public static final class_3620 field_15978 = new class_3620(2);
    public static final class_3620 field_15984 = new class_3620(3);
    public static final class_3620 field_15987 = new class_3620(4);
    public static final class_3620 field_15993 = new class_3620(5);
    public static final class_3620 field_15995 = new class_3620(6);
    public static final class_3620 field_15998 = new class_3620(7);
    public static final class_3620 field_16004 = new class_3620(8);
    public static final class_3620 field_16005 = new class_3620(9);
    public static final class_3620 field_16009 = new class_3620(10);
    public static final class_3620 field_16010 = new class_3620(11);
    public static final class_3620 field_16014 = new class_3620(12);
    public static final class_3620 field_16020 = new class_3620(13);
    public static final class_3620 field_16025 = new class_3620(14);
    public static final class_3620 field_16026 = new class_3620(15);

    /**
     * The game's MapColor also carries an RGB colour value, but this stub keeps only the index.
     */
    public final int field_16021;

    private class_3620(int id) {
        this.field_16021 = id;
    }
}
