package com.obnorel.item;

import com.obnorel.block.entity.BambooPipeBlockEntity;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/**
 * Adjusts a bamboo pipe: use toggles extraction on the given side, sneak-use
 * toggles whether that side is disconnected. Using it on another block adjusts
 * a pipe next to the clicked face instead.
 */
public class BambooWrenchItem extends class_1792 {

    public BambooWrenchItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        // Without a player the wrench does nothing and returns field_5811.
        if (player == null) {
            return class_1269.field_5811;
        }
        // A clicked pipe is adjusted directly; otherwise the pipe against the
        // clicked face is adjusted on its side facing the clicked block.
        if (level.method_8321(pos) instanceof BambooPipeBlockEntity pipe) {
            return adjust(level, pipe, context.method_8038(), context.method_8046());
        }
        class_2338 adjacent = pos.method_10093(context.method_8038());
        if (level.method_8321(adjacent) instanceof BambooPipeBlockEntity pipe) {
            // The opposite of the clicked face is the side of the adjacent pipe that touches the
            // clicked block.
            return adjust(level, pipe, context.method_8038().method_10153(), context.method_8046());
        }
        return class_1269.field_5811;
    }

    private class_1269 adjust(class_1937 level, BambooPipeBlockEntity pipe, class_2350 side,
                                     boolean shift) {
        // The toggle below runs only when field_9236 is clear. Otherwise one use would toggle a
        // side on both sides of the connection.
        if (level.field_9236) {
            return class_1269.field_5812;
        }
        // method_8046 picks the action. Both actions are toggles, so repeating the same use undoes
        // it.
        if (shift) {
            pipe.toggleDisconnected(side);
        } else {
            pipe.toggleExtract(side);
        }
        return class_1269.field_21466;
    }
}
