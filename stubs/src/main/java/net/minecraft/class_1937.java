// Stand-in for Minecraft's World (class_1937): block states (air elsewhere), block entities, entities,
// neighbour updates and scheduled block ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public abstract class class_1937 implements class_1936 {

    public final boolean field_9236;
    /**
     * Seeded with 0, so each world rolls the same sequence, unlike the game's world random.
     */
    public final class_5819 field_9229 = class_5819.method_43049(0);
    private final class_5455 registries;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    long time;

    protected class_1937(boolean isClient, class_5455 registries) {
        this.field_9236 = isClient;
        this.registries = registries;
    }

    record ScheduledTick(class_2338 pos, class_2248 block, long due) {
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public int method_22335(class_2338 pos, int ambientDarkness) {
        // Always 15, whereas the game computes it from sky and block light.
        return 15;
    }

    @Override
    public class_5455 method_30349() {
        return registries;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** Flag 1 notifies the neighbours, flag 16 skips their shape updates. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) states.remove(pos); else states.put(pos, state);
        old.method_26197(this, pos, state, false);
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.method_31664(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntity.method_31662(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        state.method_26182(this, pos, old, false);
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            if ((flags & 1) != 0) method_8320(neighbor).method_26181(this, neighbor, state.method_26204(), pos, false);
            if ((flags & 16) == 0) {
                class_2680 neighborState = method_8320(neighbor);
                class_2680 updated = neighborState.method_26191(direction.method_10153(), state, this, neighbor, pos);
                // This recursion has no depth cap, whereas the game stops shape updates at a fixed
                // nesting depth.
                if (updated != neighborState) method_8652(neighbor, updated, flags & ~1);
            }
        }
        return true;
    }

    public void method_8544(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos);
        if (removed != null) removed.method_11012();
    }

    @Override
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9610(state, this, pos, method_8321(pos));
        // Always air, whereas the game leaves the fluid's block, so a broken waterlogged block
        // becomes water.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        boolean pending = scheduledTicks.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.block() == block);
        if (!pending) scheduledTicks.add(new ScheduledTick(pos, block, time + delay));
    }

    /** The stand-in plays no sounds. */
    @Override
    public void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** The stand-in shows no world events (particles, sounds). */
    @Override
    public void method_20290(int eventId, class_2338 pos, int data) {
    }

    /** The stand-in has no client renderer to tell. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** The stand-in has no client renderer to tell. */
    public void method_16109(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // Tests the entity's position, whereas the game tests whether its bounding box
            // intersects the box.
            if (type.isInstance(entity) && box.method_1008(entity.method_23317(), entity.method_23318(), entity.method_23321())
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** True when a neighbour is the redstone power source. */
    public boolean method_49803(class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            // The game counts power from any emitting neighbour, such as a lever, not this block
            // alone.
            if (method_8320(pos.method_10093(direction)).method_27852(class_2246.field_10002)) return true;
        }
        return false;
    }
}
