package com.obnorel.compat;

import com.obnorel.compat.fluid.IFluidHandler;
import com.obnorel.compat.item.IItemHandler;
import com.obnorel.compat.transfer.StorageFluidView;
import com.obnorel.compat.transfer.StorageItemView;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/**
 * Item and fluid handlers of neighbouring blocks, found through Fabric's sided lookups. The side
 * is Fabric's: the face of the block at pos that is touched, e.g. DOWN for the block above.
 */
public final class RbCaps {

    /** The item handler of the block at pos on that face, or null when it offers none. */
    @Nullable
    public static IItemHandler itemHandlerAt(class_1937 level, class_2338 pos, class_2350 side) {
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(level, pos, side);
        return storage == null ? null : new StorageItemView(storage);
    }

    /** The fluid handler of the block at pos on that face, or null when it offers none. */
    @Nullable
    public static IFluidHandler fluidHandlerAt(class_1937 level, class_2338 pos, class_2350 side) {
        Storage<FluidVariant> storage = FluidStorage.SIDED.find(level, pos, side);
        return storage == null ? null : new StorageFluidView(storage);
    }

    private RbCaps() {
    }
}
