// Stand-in for Fabric API's BlockApiLookup: finds an API at a position, from the providers of its block,
// then of its block entity's type.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public final class BlockApiLookup<A, C> {

    private final Map<class_2248, BlockApiProvider<A, C>> blockProviders = new HashMap<>();
    private final Map<class_2591<?>, BlockEntityApiProvider<A, C>> blockEntityProviders = new HashMap<>();

    /**
     * Consults only block and block-entity-type providers; Fabric API's lookup also supports
     * self-registered and fallback providers, which this stub lacks.
     */
    @Nullable
    public A find(class_1937 world, class_2338 pos, C context) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        BlockApiProvider<A, C> blockProvider = blockProviders.get(state.method_26204());
        A found = blockProvider == null ? null : blockProvider.find(world, pos, state, blockEntity, context);
        if (found != null || blockEntity == null) return found;
        BlockEntityApiProvider<A, C> entityProvider = blockEntityProviders.get(blockEntity.method_11017());
        return entityProvider == null ? null : entityProvider.find(blockEntity, context);
    }

    public void registerForBlocks(BlockApiProvider<A, C> provider, class_2248... blocks) {
        for (class_2248 block : blocks) blockProviders.put(block, provider);
    }

    public void registerForBlockEntities(BlockEntityApiProvider<A, C> provider, class_2591<?>... blockEntityTypes) {
        for (class_2591<?> type : blockEntityTypes) blockEntityProviders.put(type, provider);
    }

    @FunctionalInterface
    public interface BlockApiProvider<A, C> {

        @Nullable
        A find(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, C context);
    }

    @FunctionalInterface
    public interface BlockEntityApiProvider<A, C> {

        @Nullable
        A find(class_2586 blockEntity, C context);
    }
}
