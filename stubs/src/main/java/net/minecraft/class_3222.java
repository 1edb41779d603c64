// Stand-in for Minecraft's ServerPlayerEntity (class_3222): opens menus, and (host side) uses the held stack
// on a block as the game's interaction manager does.
package net.minecraft;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {

    private int syncId;

    public class_3222(MinecraftServer server) {
        super(server.method_30002());
    }

    /** Creates the server menu; the client (one JVM) opens its screen over a copy kept in step by syncMenu. */
    @Override
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        syncId = syncId % 100 + 1;
        class_1703 menu = factory.createMenu(syncId, method_31548(), this);
        if (menu == null) return OptionalInt.empty();
        field_7512 = menu;
        class_3929.method_17541(menu.method_17358(), class_310.method_1551(), syncId, factory.method_5476());
        syncMenu();
        return OptionalInt.of(syncId);
    }

    /** Host side: copies the open menu's slots and properties into the client's copy of it. */
    public void syncMenu() {
        class_310 client = class_310.method_1551();
        if (field_7512 != null && client.field_1755 instanceof class_465<?> screen) {
            field_7512.copyTo(screen.method_17577());
        }
    }

    /** Host side: a use of the held stack on a block face, as the game's interaction manager runs it. */
    public class_1269 interact(class_2338 pos, class_2350 side) {
        class_1937 world = method_37908();
        class_1799 stack = method_6047();
        class_3965 hit = new class_3965(class_243.method_24953(pos), side, pos, false);
        if (!method_5715() || stack.method_7960()) {
            class_1269 result = world.method_8320(pos).method_55781(world, this, hit);
            if (result.method_23665()) return result;
        }
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(world, this, stack, hit));
    }
}
