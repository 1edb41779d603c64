// Stand-in for Minecraft's AbstractBlock (class_4970): the defaults that the mod's blocks override, and
// the block settings.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public abstract class class_4970 {

    protected final class_2251 field_23155;

    public class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        return class_2251.field_46532.fieldOf("properties").xmap(blockFromSettings, class_4970::method_54095);
    }

    public class_2251 method_54095() {
        return field_23155;
    }

    protected boolean method_9542(class_2680 state) {
        return field_23155.randomTicks;
    }

    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    /** A block entity goes with its block. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_2248.method_9541(0, 0, 0, 16, 16, 16);
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23155.collidable ? method_9530(state, world, pos, context) : class_2248.method_9541(0, 0, 0, 0, 0, 0);
    }

    protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) {
        return field_23155.opaque;
    }

    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return !field_23155.opaque;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** The block's loot table, data/<ns>/loot_table/blocks/<path>.json. */
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The table is found from the block's registry id and read from the classpath by class_52,
        // whereas the game uses the settings' loot table key and the server's loaded data, so data
        // pack tables never reach this stub.
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return class_52.generate(class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()),
                builder.method_51874(class_181.field_1224, state));
    }

    public static class class_2251 {

        public static final Codec<class_2251> field_46532 = Codec.unit(class_2251::method_9637);

        class_3620 mapColor = class_3620.field_16008;
        float hardness;
        float resistance;
        class_2498 soundGroup = class_2498.field_11544;
        boolean collidable = true;
        boolean opaque = true;
        boolean randomTicks;
        class_3619 pistonBehavior = class_3619.field_15974;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_9618() {
            return method_9629(0, 0);
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_9640() {
            this.randomTicks = true;
            return this;
        }

        public class_2251 method_50012(class_3619 behavior) {
            this.pistonBehavior = behavior;
            return this;
        }
    }
}
