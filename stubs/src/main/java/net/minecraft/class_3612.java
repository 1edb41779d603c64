// Stand-in for Minecraft's Fluids (class_3612).
package net.minecraft;

/**
 * Only empty and water exist here; the game's Fluids also holds lava and the flowing forms.
 */
public final class class_3612 {

    public static final class_3611 field_15906 = new class_3611("empty");
    public static final class_3611 field_15910 = new class_3611("water");

    private class_3612() {
    }
}
