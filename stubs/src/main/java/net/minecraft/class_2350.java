// Stand-in for Minecraft's Direction (class_2350), in vanilla order: down, up, north, south, west, east.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    final int x;
    final int y;
    final int z;

    class_2350(String name, int x, int y, int z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String method_10151() {
        return name;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }
}
