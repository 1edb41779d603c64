package com.obnorel.block.entity;

import com.obnorel.block.BambooPipeBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * Shared pipe logic: per-side extract/disconnect state and the network search for destinations.
 */
public abstract class BambooPipeBlockEntity extends class_2586 {

    /** Flood fill depth is capped so large pipe mazes cannot turn one tick into unbounded work. */
    private static final int MAX_NETWORK = 1024;

    /** Side -> pull items/fluids out of the adjacent block into the pipe. */
    protected final boolean[] extracting = new boolean[class_2350.values().length];
    /** Side -> this connection is blocked. */
    protected final boolean[] disconnected = new boolean[class_2350.values().length];

    protected BambooPipeBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        // A pipe placed against a storage starts with the extract arm its placement state shows.
        for (class_2350 side : class_2350.values()) {
            this.extracting[side.ordinal()] = state.method_11654(BambooPipeBlock.EXTRACTS.get(side));
        }
    }

    public void serverTick(class_3218 level) {
        transfer(level);
    }

    protected abstract void transfer(class_3218 level);

    public boolean isExtracting(class_2350 side) {
        return this.extracting[side.ordinal()];
    }

    public boolean isDisconnected(class_2350 side) {
        return this.disconnected[side.ordinal()];
    }

    public boolean toggleExtract(class_2350 side) {
        this.extracting[side.ordinal()] = !this.extracting[side.ordinal()];
        if (this.extracting[side.ordinal()]) {
            this.disconnected[side.ordinal()] = false;
        }
        this.method_5431();
        refreshVisual(side);
        return true;
    }

    public boolean toggleDisconnected(class_2350 side) {
        this.disconnected[side.ordinal()] = !this.disconnected[side.ordinal()];
        if (this.disconnected[side.ordinal()]) {
            this.extracting[side.ordinal()] = false;
        }
        this.method_5431();
        refreshVisual(side);
        return true;
    }

    private void refreshVisual(class_2350 side) {
        if (!(this.field_11863 instanceof class_3218 server)
                || !(this.method_11010().method_26204() instanceof BambooPipeBlock pipeBlock)) {
            return;
        }
        pipeBlock.refreshConnection(server, this.field_11867, side);
    }

    /**
     * Breadth-first search through this pipe's network of conduits, never across a disconnected
     * side; returns every adjacent non-conduit position that has the capability on the touching
     * side, skipping {@code excludePos}, together with its pipe distance.
     */
    protected List<Destination> gatherDestinations(class_3218 level, class_2338 excludePos) {
        List<Destination> destinations = new ArrayList<>();
        Set<class_2338> destinationSeen = new HashSet<>();
        Set<class_2338> seenPipes = new HashSet<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        seenPipes.add(this.field_11867);
        queue.add(this.field_11867);
        int distance = 0;
        while (!queue.isEmpty() && distance <= MAX_NETWORK) {
            distance++;
            int layerSize = queue.size();
            for (int i = 0; i < layerSize; i++) {
                class_2338 pos = queue.poll();
                // A disconnected side carries nothing, whichever of the two pipes blocks it.
                BambooPipeBlockEntity from = level.method_8321(pos) instanceof BambooPipeBlockEntity pipe ? pipe : null;
                for (class_2350 dir : class_2350.values()) {
                    if (from != null && from.isDisconnected(dir)) {
                        continue;
                    }
                    class_2338 neighbour = pos.method_10093(dir);
                    class_2680 state = level.method_8320(neighbour);
                    if (isConduit(state)) {
                        boolean blocked = level.method_8321(neighbour) instanceof BambooPipeBlockEntity to
                                && to.isDisconnected(dir.method_10153());
                        if (!blocked && seenPipes.add(neighbour)) {
                            queue.add(neighbour);
                        }
                    } else if (!neighbour.equals(excludePos) && hasCapabilityAt(level, neighbour, dir.method_10153())
                            && destinationSeen.add(neighbour)) {
                        destinations.add(new Destination(neighbour, dir.method_10153(), distance));
                    }
                }
            }
        }
        return destinations;
    }

    protected abstract boolean isConduit(class_2680 state);

    protected abstract boolean hasCapabilityAt(class_3218 level, class_2338 neighbour, class_2350 outputDir);

    @Override
    public void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        int[] ext = tag.method_10561("Extracting");
        int[] blocked = tag.method_10561("Disconnected");
        for (int i = 0; i < this.extracting.length && i < ext.length; i++) {
            this.extracting[i] = ext[i] != 0;
        }
        for (int i = 0; i < this.disconnected.length && i < blocked.length; i++) {
            this.disconnected[i] = blocked[i] != 0;
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        int[] ext = new int[this.extracting.length];
        int[] blocked = new int[this.disconnected.length];
        for (int i = 0; i < ext.length; i++) {
            ext[i] = this.extracting[i] ? 1 : 0;
            blocked[i] = this.disconnected[i] ? 1 : 0;
        }
        tag.method_10539("Extracting", ext);
        tag.method_10539("Disconnected", blocked);
    }

    /** A destination endpoint reached by flood fill: position, the face we touch it through, and
     * the pipe distance. */
    protected record Destination(class_2338 pos, class_2350 side, int distance) {}
}
