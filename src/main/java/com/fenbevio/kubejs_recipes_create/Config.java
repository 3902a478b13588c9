package com.fenbevio.kubejs_recipes_create;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Nothing reads a setting yet, so the spec is built empty.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
