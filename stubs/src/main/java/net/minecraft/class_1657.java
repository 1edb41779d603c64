// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, abilities, the open menu and where it looks.
package net.minecraft;

import java.util.OptionalInt;

import javax.annotation.Nullable;

public class class_1657 extends class_1297 {

    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    @Nullable
    public class_1703 field_7512;
    /** Host side: the direction the player looks in, read by block placement. */
    public class_2350 lookDirection = class_2350.field_11043;

    public class_1657(class_1937 world) {
        super(world, 0, 0, 0);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    public OptionalInt method_17355(@Nullable class_3908 factory) {
        return OptionalInt.empty();
    }
}
