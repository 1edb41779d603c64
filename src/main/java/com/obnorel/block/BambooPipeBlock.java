package com.obnorel.block;

import com.mojang.serialization.MapCodec;
import com.obnorel.block.entity.BambooPipeBlockEntity;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * Shared six-way pipe block for the fluid and item pipes. The state carries one
 * connection boolean per side (named after the direction) and one {@code extract_}
 * boolean per side; transfer happens in the block entity's server tick.
 *
 * Concrete subclasses supply the capability they connect to, which blocks count as
 * the same kind of pipe, and how to rebuild themselves for the codec.
 */
public abstract class BambooPipeBlock extends class_2237 {

    /**
     * Both maps are keyed by direction, and the property names are the direction names, e.g.
     * "north" and "extract_north". They are static because the state builder runs inside the
     * superclass constructor, before any instance field exists.
     */
    public static final Map<class_2350, class_2746> CONNECTIONS;
    public static final Map<class_2350, class_2746> EXTRACTS;

    static {
        Map<class_2350, class_2746> connections = new EnumMap<>(class_2350.class);
        Map<class_2350, class_2746> extracts = new EnumMap<>(class_2350.class);
        for (class_2350 direction : class_2350.values()) {
            connections.put(direction, class_2746.method_11825(direction.method_10151()));
            extracts.put(direction, class_2746.method_11825("extract_" + direction.method_10151()));
        }
        CONNECTIONS = connections;
        EXTRACTS = extracts;
    }

    protected final Supplier<? extends class_2591<? extends BambooPipeBlockEntity>> blockEntityType;

    protected BambooPipeBlock(Supplier<? extends class_2591<? extends BambooPipeBlockEntity>> blockEntityType,
                              class_4970.class_2251 properties) {
        super(properties);
        this.blockEntityType = blockEntityType;
        // Every arm starts unconnected and not extracting; placement fills in the real
        // connections.
        class_2680 defaultState = field_10647.method_11664();
        for (class_2350 direction : class_2350.values()) {
            defaultState = defaultState.method_11657(CONNECTIONS.get(direction), false)
                .method_11657(EXTRACTS.get(direction), false);
        }
        method_9590(defaultState);
    }

    /** Each subclass rebuilds its codec against its own block. */
    @Override
    public MapCodec<? extends BambooPipeBlock> method_53969() {
        // Rebuilds through withProperties so a decoded block is the same subclass with the same
        // block-entity supplier.
        return method_54094(this::withProperties);
    }

    protected abstract BambooPipeBlock withProperties(class_4970.class_2251 properties);

    /** Whether {@code state} is the same kind of pipe as this one. */
    protected abstract boolean isConduit(class_2680 state);

    /** Whether a capability of this pipe's resource sits at {@code pos}/{@code side}. */
    protected abstract boolean hasCapabilityAt(class_3218 level, class_2338 pos, class_2350 side);

    /** Whether a pipe arm should extend toward {@code direction} from {@code pos}. */
    protected abstract boolean canConnect(class_1937 level, class_2338 pos, class_2350 direction);

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        for (class_2350 direction : class_2350.values()) {
            // This adds twelve booleans in all, two per direction.
            builder.method_11667(CONNECTIONS.get(direction), EXTRACTS.get(direction));
        }
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 state = field_10647.method_11664();
        for (class_2350 direction : class_2350.values()) {
            state = state.method_11657(CONNECTIONS.get(direction),
                canConnect(context.method_8045(), context.method_8037().method_10093(direction), direction))
                .method_11657(EXTRACTS.get(direction), false);
        }
        // A block placed against a capability-bearing side gets an extract arm out of the box.
        class_2350 extractSide = context.method_8038().method_10153();
        class_2338 neighborPos = context.method_8037().method_10093(extractSide);
        // extractSide is the opposite of the clicked face, so it points at the block the pipe was
        // placed against. A same-kind pipe there never gets an extract arm. On a client-side level
        // the check is skipped and the flag stays false.
        if (context.method_8045() instanceof class_3218 level && !isConduit(level.method_8320(neighborPos))
                && hasCapabilityAt(level, neighborPos, extractSide.method_10153())) {
            state = state.method_11657(EXTRACTS.get(extractSide), true);
        }
        return state;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
                                     class_2338 pos, class_2338 neighborPos) {
        // Neighbour changes only ever toggle the arm facing them.
        class_2746 property = CONNECTIONS.get(direction);
        if (!state.method_28498(property)) return state;
        // A side the block entity marks disconnected stays off whatever the neighbour is. The
        // extract flag is left alone here. If the accessor is not a full level, the arm turns off.
        boolean disconnected = level.method_8321(pos) instanceof BambooPipeBlockEntity pipe && pipe.isDisconnected(direction);
        boolean connect = !disconnected && level instanceof class_1937 world && canConnect(world, neighborPos, direction);
        return state.method_11657(property, connect);
    }

    /** Re-evaluates one arm's connect/extract state against the adjacent neighbour block. */
    public void refreshConnection(class_3218 level, class_2338 pos, class_2350 side) {
        class_2680 state = level.method_8320(pos);
        class_2746 connectionProperty = CONNECTIONS.get(side);
        class_2746 extractProperty = EXTRACTS.get(side);
        if (!state.method_28498(connectionProperty)) return;

        BambooPipeBlockEntity pipe = level.method_8321(pos) instanceof BambooPipeBlockEntity p ? p : null;
        if (pipe == null) return; // no block entity here: nothing to refresh

        class_2338 neighborPos = pos.method_10093(side);
        boolean disconnected = pipe.isDisconnected(side);
        // This exact block connects before any capability lookup. A disconnected side loses both
        // the arm and the extract flag.
        boolean connect = !disconnected && (level.method_8320(neighborPos).method_26204() == this
            || canConnect(level, neighborPos, side));
        boolean extracting = !disconnected && pipe.isExtracting(side);

        class_2680 newState = state.method_11657(connectionProperty, connect).method_11657(extractProperty, extracting);
        // Block states are shared instances, so identity tells whether anything changed, and an
        // unchanged state causes no update. Flag 2 sends the change to clients without notifying
        // neighbours.
        if (newState != state) {
            level.method_8652(pos, newState, 2);
        }
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return blockEntityType.get().method_11032(pos, state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The outline is a full-height core 6 pixels wide and ignores which arms are set.
        return class_2248.method_9541(5, 0, 5, 11, 16, 11);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // There is no ticker on the client. On the server there is one only when the requested
        // type matches this pipe's block-entity type.
        return level.field_9236 ? null
            : method_31618(type, blockEntityType.get(),
                (world, blockPos, blockState, blockEntity) -> blockEntity.serverTick((class_3218) world));
    }
}
