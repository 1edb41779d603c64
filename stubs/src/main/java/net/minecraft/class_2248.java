// Stand-in for Minecraft's Block (class_2248): states, placement, translation key and drops.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;

import javax.annotation.Nullable;

public class class_2248 extends class_4970 implements class_1935 {

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    /** Set by the block item of this block. */
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build();
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(class_2248::new);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(new class_238(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16));
    }

    @Nullable
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    @Override
    public class_1792 method_8389() {
        return item != null ? item : class_1802.field_8162;
    }

    /** Drops as when broken: the loot table with the block entity that stood here. */
    public static List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, @Nullable class_2586 blockEntity) {
        return state.method_26189(new class_8567.class_8568(world)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51874(class_181.field_1229, class_1799.field_8037)
                .method_51877(class_181.field_1228, blockEntity));
    }

    /**
     * The game's dropStacks also calls onStacksDropped afterwards, so blocks drop experience there
     * but not in this stub.
     */
    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, @Nullable class_2586 blockEntity) {
        if (world instanceof class_3218 server) {
            for (class_1799 stack : method_9562(state, server, pos, blockEntity)) {
                method_9577(server, pos, stack);
            }
        }
    }

    /**
     * The game's dropStack also checks the doTileDrops rule and places the item with its own
     * random offset, not through the scatterer.
     */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
    }
}
