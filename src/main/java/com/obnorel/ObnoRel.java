package com.obnorel;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Mod id and shared logger of Resource Bamboo.
 */
public final class ObnoRel {

    /**
     * Registration.id and ModRegistries spell the same namespace literally, so change all three
     * together.
     */
    public static final String MODID = "obnorel";
    public static final Logger LOGGER = LogUtils.getLogger();

    private ObnoRel() {
    }
}
