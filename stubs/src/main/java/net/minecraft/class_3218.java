// Stand-in for Minecraft's ServerWorld (class_3218): the server's one world, ticked by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {

    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false, server.method_30611());
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** Host side: one game tick, the due scheduled block ticks and then every block-entity ticker. */
    public void tick() {
        time++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(tick -> tick.due() <= time).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) state.method_26192(this, tick.pos(), field_9229);
        }
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    private <T extends class_2586> void tickBlockEntity(T blockEntity) {
        class_2680 state = blockEntity.method_11010();
        if (blockEntity.method_11015() || !(state.method_26204() instanceof class_2343 provider)) return;
        @SuppressWarnings("unchecked")
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.method_11017());
        if (ticker != null) ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
    }

    /** Host side: one random tick of the block at pos. */
    public void randomTick(class_2338 pos) {
        class_2680 state = method_8320(pos);
        if (state.method_26229()) state.method_26199(this, pos, field_9229);
    }
}
