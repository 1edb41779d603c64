/*
 * Wraps the inherited name in ObnoRelNames.decorate, passing the stack along, so every name this
 * item returns goes through that decoration.
 */
package com.obnorel.item;

import com.obnorel.resource.ObnoRelNames;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/** An item whose name is decorated through ObnoRelNames. */
public class ObnoRelItem extends class_1792 {

    public ObnoRelItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return ObnoRelNames.decorate(super.method_7864(stack), stack);
    }
}
