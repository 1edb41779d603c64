package com.obnorel;

import com.obnorel.resource.ObnoRelResource;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * Custom registry keys.
 */
public final class ModRegistries {

    /** Key of the registry of bamboo resources. */
    public static final class_5321<class_2378<ObnoRelResource>> RESOURCE =
            class_5321.method_29180(class_2960.method_60655("obnorel", "resource"));

    /**
     * Holds constants only and is never instantiated.
     */
    private ModRegistries() {
    }
}
