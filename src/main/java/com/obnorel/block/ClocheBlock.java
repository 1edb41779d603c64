/*
 * Defines the cloche block with one boolean RIPE property, builds its entity from the supplied
 * type and lets it tick on the server. Using it dispatches by what the player holds: a shoot or
 * bone meal goes into the entity, a sneaking empty hand takes back, and anything else opens the
 * menu on the server. Replacing it with another block drops the entity's contents first.
 */
package com.obnorel.block;

import com.mojang.serialization.MapCodec;
import com.obnorel.block.entity.AutoMachineBlockEntity;
import com.obnorel.block.entity.ClocheBlockEntity;
import com.obnorel.item.BambooShootItem;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The bamboo cloche. It has no facing, since its entity always works upward; RIPE shows a
 * plantation from 75% of its cycle.
 */
public class ClocheBlock extends class_2237 {

    /**
     * A property of this mod, created here rather than taken from the game's shared property set;
     * new blocks start with it false.
     */
    public static final class_2746 RIPE = class_2746.method_11825("ripe");

    /**
     * Typed only as an AutoMachineBlockEntity type, while use and removal act only when the entity
     * at pos is a ClocheBlockEntity.
     */
    private final Supplier<? extends class_2591<? extends AutoMachineBlockEntity>> type;

    public ClocheBlock(Supplier<? extends class_2591<? extends AutoMachineBlockEntity>> type, class_4970.class_2251 properties) {
        super(properties);
        this.type = type;
        method_9590(field_10647.method_11664().method_11657(RIPE, false));
    }

    @Override
    protected MapCodec<? extends ClocheBlock> method_53969() {
        return method_54094(properties -> new ClocheBlock(type, properties));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(RIPE);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return type.get().method_11032(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker on the client; on the server the entity ticks only if the requested type
        // matches this cloche's type.
        return level.field_9236 ? null
            : method_31618(type, this.type.get(), (world, pos, blockState, cloche) -> cloche.serverTick());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!(level.method_8321(pos) instanceof ClocheBlockEntity cloche)) {
            return class_1269.field_5811;
        }
        // A shoot or bone meal in hand is planted or added; a sneaking empty hand takes the seed
        // back; anything else opens the menu.
        class_1799 held = player.method_6047();
        // This branch comes first, so a sneaking player holding a shoot inserts it instead of
        // taking back; a refused insert passes rather than opening the menu.
        if (held.method_7909() instanceof BambooShootItem || held.method_31574(class_1802.field_8324)) {
            return cloche.handInsert(held, player) ? class_1269.method_29236(level.field_9236) : class_1269.field_5811;
        }
        if (held.method_7960() && player.method_5715()) {
            // The take always passes true, the value AutoMachineBlock passes when the player
            // sneaks, to take the whole buffer.
            return cloche.handTake(player, true) ? class_1269.method_29236(level.field_9236) : class_1269.field_5811;
        }
        // A non-sneaking empty hand, or any other held item, ends up here.
        if (!level.field_9236) {
            player.method_17355(cloche);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof ClocheBlockEntity cloche) {
            cloche.dropContents();
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
