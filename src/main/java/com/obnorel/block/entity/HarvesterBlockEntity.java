package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.block.ObnoRelBlock;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_8567;

/**
 * Harvests the top stalk of the resource bamboo column in front of the machine and stores its
 * drops; the stored drops can only be extracted.
 */
public class HarvesterBlockEntity extends AutoMachineBlockEntity {

    /**
     * Six is passed to the parent as the machine's slot count.
     */
    public HarvesterBlockEntity(final class_2338 pos, final class_2680 state) {
        super(ModBlockEntities.BAMBOO_HARVESTER.get(), pos, state, 6);
    }

    @Override
    protected boolean acceptsForStorage(final class_1799 stack) {
        return true;
    }

    @Override
    protected boolean extractOnly() {
        return true;
    }

    @Override
    protected int interval() {
        return 40;
    }

    @Override
    protected boolean doWork(final class_3218 level, final class_2350 facing) {
        final class_2338 stalk = this.field_11867.method_10093(facing);
        final class_2680 stalkState = level.method_8320(stalk);
        if (!(stalkState.method_26204() instanceof ObnoRelBlock)) {
            return false;
        }
        final class_2338 top = topOf(level, stalk, stalkState.method_26204());
        final class_2680 state = level.method_8320(top);
        // The top found by topOf is checked again here, because a column made of a single base
        // block has no stalk to take.
        if (state.method_11654(ObnoRelBlock.BASE)) {
            return false; // only harvest actual stalk blocks, never a ground base
        }
        // Loot for the top stalk only, rolled without a tool. Its block entity goes along, so a
        // generic stalk's culm keeps the stalk's resource.
        final List<class_1799> drops = state.method_26189(new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, class_243.method_24953(top))
                .method_51874(class_181.field_1229, class_1799.field_8037)
                .method_51877(class_181.field_1228, level.method_8321(top)));
        // All or nothing: the drops are checked against free space before any is stored. A full
        // machine leaves the stalk standing rather than storing only some drops. An empty roll
        // also harvests nothing.
        if (drops.isEmpty() || !this.canStoreAll(drops)) {
            return false;
        }
        for (final class_1799 drop : drops) {
            this.store(drop);
        }
        // The block is removed only after its drops are stored, so a failed store never costs the
        // stalk.
        level.method_8651(top, false, null);
        return true;
    }
}
