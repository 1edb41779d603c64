// Stand-in for Minecraft's Fluid (class_3611).
package net.minecraft;

public class class_3611 {

    private final String name;

    public class_3611(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
