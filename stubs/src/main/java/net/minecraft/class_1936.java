// Stand-in for Minecraft's WorldAccess (class_1936), with ModifiableWorld's members.
package net.minecraft;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538 {

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity);

    default boolean method_22352(class_2338 pos, boolean drop) {
        return method_8651(pos, drop, null);
    }

    void method_39279(class_2338 pos, class_2248 block, int delay);

    void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_20290(int eventId, class_2338 pos, int data);

    @Nullable
    MinecraftServer method_8503();
}
