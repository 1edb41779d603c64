// Stand-in for Minecraft's ItemUsageContext (class_1838): a stack used on a block face.
package net.minecraft;

import javax.annotation.Nullable;

public class class_1838 {

    private final class_1937 world;
    @Nullable
    private final class_1657 player;
    private final class_1799 stack;
    private final class_3965 hit;

    /**
     * Unlike the game's context, no hand is taken, so main and off hand cannot be told apart.
     */
    public class_1838(class_1937 world, @Nullable class_1657 player, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1937 method_8045() {
        return world;
    }

    @Nullable
    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_2338 method_8037() {
        return hit.method_17777();
    }

    public class_2350 method_8038() {
        return hit.method_17780();
    }

    public boolean method_8046() {
        return player != null && player.method_5715();
    }
}
