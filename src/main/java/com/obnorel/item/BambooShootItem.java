package com.obnorel.item;

import com.obnorel.block.entity.GenericBambooBlockEntity;
import com.obnorel.resource.ObnoRelNames;

import java.util.function.Supplier;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

/**
 * A bamboo shoot that plants its stalk block when used on a block that bamboo
 * can be planted on. The stalk block comes from a supplier.
 */
public class BambooShootItem extends class_1792 {

    private final Supplier<? extends class_2248> stalkBlock;
    private final boolean labelled;

    public BambooShootItem(Supplier<? extends class_2248> stalkBlock, class_1792.class_1793 properties) {
        this(stalkBlock, properties, false);
    }

    /**
     * @param labelled true if the name is decorated through ObnoRelNames.
     */
    public BambooShootItem(Supplier<? extends class_2248> stalkBlock, class_1792.class_1793 properties,
            boolean labelled) {
        super(properties);
        this.stalkBlock = stalkBlock;
        this.labelled = labelled;
    }

    /** The stalk block this shoot grows. */
    public class_2248 stalkBlock() {
        return stalkBlock.get();
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        class_2561 name = super.method_7864(stack);
        return labelled ? ObnoRelNames.decorate(name, stack) : name;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 clicked = context.method_8037();
        // The clicked block must carry the field_29822 tag. Any other block returns field_5811 and
        // nothing changes.
        if (!level.method_8320(clicked).method_26164(class_3481.field_29822)) {
            return class_1269.field_5811;
        }
        class_2338 above = clicked.method_10084();
        class_2680 stalk = this.stalkBlock.get().method_9564();
        // The stalk goes one block up. The target must pass method_26215 and accept the stalk's
        // default state via method_26184, or the use returns field_5811.
        if (!level.method_8320(above).method_26215() || !stalk.method_26184(level, above)) {
            return class_1269.field_5811;
        }
        // When field_9236 is set, the method returns here, so placing, the component copy, the
        // sound and the stack shrink run only when it is clear.
        if (level.field_9236) {
            return class_1269.field_5812;
        }
        // The block goes in first because the block entity that receives the stack's components
        // only exists after placement.
        level.method_8652(above, stalk, 3);
        // The planted stalk's block entity takes over this stack's components.
        if (level.method_8321(above) instanceof GenericBambooBlockEntity be) {
            be.method_58683(context.method_8041());
        }
        level.method_8396(null, above, stalk.method_26231().method_10598(),
                class_3419.field_15245, 1.0F, 1.0F);
        // With no player, or with field_7477 set in its abilities, the stack is not shrunk.
        if (context.method_8036() != null && !context.method_8036().method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_21466;
    }
}
