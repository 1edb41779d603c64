// Stand-in for Minecraft's BlockTags (class_3481): the dirt tag holds dirt and grass block.
package net.minecraft;

import java.util.Set;

public final class class_3481 {

    public static final class_6862<class_2248> field_29822 =
            new class_6862<>(class_2960.method_60656("dirt"), Set.of(class_2246.field_10566, class_2246.field_10219));

    private class_3481() {
    }
}
