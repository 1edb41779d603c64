package com.obnorel;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod as the host does (the stand-in loader runs its entrypoints once per JVM) and gives
 * each test a started server with a fresh world.
 */
public final class TestHost {

    public final MinecraftServer server;
    public final class_3218 world;

    public TestHost(Path... datapacks) {
        FabricLoader.getInstance().launch();
        server = new MinecraftServer(List.of(datapacks));
        server.start();
        world = server.method_30002();
    }

    public static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    public static class_1799 stack(String id, int count) {
        class_2960 key = class_2960.method_12829(id);
        return new class_1799(class_7923.field_41178.method_10223(key), count);
    }

    public static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_12829(id));
    }

    public class_2680 state(class_2338 pos) {
        return world.method_8320(pos);
    }

    public void set(class_2338 pos, class_2248 block) {
        world.method_8501(pos, block.method_9564());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    /** A new player on this server holding the stack in hand. */
    public class_3222 player(class_1799 held) {
        class_3222 player = server.join();
        player.method_31548().method_5447(0, held);
        return player;
    }

    /** The player uses what it holds on the given face of the block at pos. */
    public class_1269 use(class_3222 player, class_2338 pos, class_2350 side) {
        return player.interact(pos, side);
    }

    /** Every item entity in the world. */
    public List<class_1542> drops() {
        return world.method_8390(class_1542.class, new class_238(-1e6, -1e6, -1e6, 1e6, 1e6, 1e6), e -> true);
    }

    /** The total count of an item lying in the world. */
    public int dropped(String id) {
        return drops().stream().map(class_1542::method_6983).filter(s -> s.method_31574(stack(id, 1).method_7909()))
                .mapToInt(class_1799::method_7947).sum();
    }
}
