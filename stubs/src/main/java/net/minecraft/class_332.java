// Stand-in for Minecraft's DrawContext (class_332): records each texture draw instead of drawing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    /** One drawTexture call: texture, screen position, sheet region. */
    public record Draw(class_2960 texture, int x, int y, float u, float v, int width, int height) {
    }

    public final List<Draw> draws = new ArrayList<>();

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draws.add(new Draw(texture, x, y, u, v, width, height));
    }
}
