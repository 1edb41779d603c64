/*
 * Holds one optional resource id for a bamboo block and keeps the server, the client and item
 * stacks in agreement. setResource marks the entity dirty and, on the server, triggers a block
 * update. Both the update packet and the initial chunk data carry the full saved tag, and reading
 * that tag re-renders the block on the client. The id is also copied into, and read back from,
 * item data components.
 */
package com.obnorel.block.entity;

import com.obnorel.ModBlockEntities;
import com.obnorel.ModDataComponents;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_9323;

/**
 * The single block entity behind every resource bamboo block. Stores which resource this block
 * is (e.g. {@code obnorel:iron}) and syncs it to the client.
 */
public class GenericBambooBlockEntity extends class_2586 {
    private static final String RESOURCE_KEY = "resource";

    @Nullable
    private class_2960 resource;

    public GenericBambooBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RESOURCE_BAMBOO.get(), pos, state);
    }

    @Nullable
    public class_2960 getResource() {
        return resource;
    }

    public void setResource(@Nullable class_2960 resource) {
        // Equal ids are ignored, so setting the same resource causes no save and no block update.
        if (!Objects.equals(this.resource, resource)) {
            this.resource = resource;
            method_5431();
            if (field_11863 != null && !field_11863.field_9236) {
                // Reports the unchanged state to listeners so that clients receive the update
                // packet built by method_38235.
                field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        if (resource != null) {
            // A null resource writes no key, and method_11014 reads a missing key back as null.
            tag.method_10582(RESOURCE_KEY, resource.toString());
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        resource = tag.method_10545(RESOURCE_KEY) ? class_2960.method_12829(tag.method_10558(RESOURCE_KEY)) : null;
        // Runs on both sides, but only the client re-renders.
        remeshOnClient();
    }

    @Override
    public void method_31662(class_1937 level) {
        super.method_31662(level);
        // Also re-renders when the level is attached, because method_11014 may run before the
        // level is set and then skip the client branch.
        remeshOnClient();
    }

    /** Marks the block for re-rendering on the client so the new resource shows. */
    private void remeshOnClient() {
        if (field_11863 != null && field_11863.field_9236) {
            field_11863.method_16109(field_11867, method_11010(), method_11010());
        }
    }

    @Override
    protected void method_57567(class_9323.class_9324 components) {
        super.method_57567(components);
        if (resource != null) {
            components.method_57840(ModDataComponents.RESOURCE.get(), resource);
        }
    }

    @Override
    protected void method_57568(class_2586.class_9473 input) {
        super.method_57568(input);
        // Replaces resource outright with the component value rather than merging, so input
        // without the component can leave the block with no resource.
        resource = input.method_58694(ModDataComponents.RESOURCE.get());
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Initial chunk data uses the full saved tag, so clients see the resource as soon as the
        // chunk loads.
        return method_38244(registries);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
