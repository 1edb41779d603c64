// Stand-in for Minecraft's ClientWorld (class_638): a world on the client side.
package net.minecraft;

public class class_638 extends class_1937 {

    public class_638(class_5455 registries) {
        super(true, registries);
    }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() {
        return null;
    }
}
