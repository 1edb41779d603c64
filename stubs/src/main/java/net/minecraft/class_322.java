// Stand-in for Minecraft's BlockColorProvider (class_322).
package net.minecraft;

import javax.annotation.Nullable;

@FunctionalInterface
public interface class_322 {

    int getColor(class_2680 state, @Nullable class_1920 world, @Nullable class_2338 pos, int tintIndex);
}
