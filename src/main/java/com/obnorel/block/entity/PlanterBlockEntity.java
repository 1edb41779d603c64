/*
 * Plants one shoot per successful work cycle. The block the machine faces must carry the checked
 * block tag, and the block above it must be empty. The first shoot found in slot order supplies
 * the stalk block, which is placed only if it can stand at that spot. The shoot is then used up
 * and the method returns true; otherwise it returns false and nothing changes.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.item.BambooShootItem;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

/**
 * Auto-planter: plants bamboo shoots from its inventory on top of the dirt block the machine
 * faces. Only bamboo shoots are accepted for storage.
 */
public class PlanterBlockEntity extends AutoMachineBlockEntity {

    public PlanterBlockEntity(final class_2338 pos, final class_2680 state) {
        super(ModBlockEntities.BAMBOO_PLANTER.get(), pos, state, 3);
    }

    @Override
    protected boolean acceptsForStorage(final class_1799 stack) {
        return stack.method_7909() instanceof BambooShootItem;
    }

    @Override
    protected boolean extractOnly() {
        return false;
    }

    @Override
    protected int interval() {
        return 40;
    }

    @Override
    protected boolean doWork(final class_3218 level, final class_2350 facing) {
        final class_2338 ground = this.field_11867.method_10093(facing);
        if (!level.method_8320(ground).method_26164(class_3481.field_29822)) {
            return false;
        }
        final class_2338 spot = ground.method_10084();
        if (!level.method_8320(spot).method_26215()) {
            return false;
        }
        for (int slot = 0; slot < this.inventory.getSlots(); slot++) {
            final class_1799 stack = this.inventory.getStackInSlot(slot);
            if (stack.method_7909() instanceof BambooShootItem shoot) {
                final class_2680 stalk = shoot.stalkBlock().method_9564();
                // A shoot whose stalk cannot stand there ends the cycle; later slots are not
                // tried.
                if (!stalk.method_26184(level, spot)) {
                    return false;
                }
                // Flag 3 both updates neighbours and sends the change to clients.
                level.method_8652(spot, stalk, 3);
                // A generic stalk's block entity takes over the shoot's components, as a hand-planted one does.
                if (level.method_8321(spot) instanceof GenericBambooBlockEntity planted) {
                    planted.method_58683(stack);
                }
                level.method_8396(null, spot, stalk.method_26231().method_10598(),
                        class_3419.field_15245, 1.0f, 1.0f);
                // The shoot leaves the inventory only after the stalk is placed and its components
                // copied, so a failed check never consumes one.
                this.inventory.extractItem(slot, 1, false);
                return true;
            }
        }
        return false;
    }
}
