/*
 * Builds a Forge config spec with three sections: culling, chunk throttling and particles. Each
 * setting is defined in the static block, which returns a handle that callers read with get().
 * ChunkThrottleManager is one such caller and reads the chunk caps every tick. Every push is
 * paired with a pop so that keys nest under their section name. SPEC is built only after the last
 * pop, so it includes every value defined above it.
 */
package com.example.opticore.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class PerformanceConfig {
    /**
     * Declared before the static block because Java initialises static fields in textual order,
     * and the block uses this builder.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The distance settings hold squared block distances, so they can be compared with squared
     * distances without taking a root.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> PASSIVE_MOB_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> HOSTILE_MOB_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> ARMOR_STAND_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> DROPPED_ITEM_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> MISC_ENTITY_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> STORAGE_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> DECORATIVE_DISTANCE;
    public static final ForgeConfigSpec.ConfigValue<Integer> MACHINE_DISTANCE;

    public static final ForgeConfigSpec.ConfigValue<Boolean> AGGRESSIVE_PARTICLE_CULLING;
    public static final ForgeConfigSpec.ConfigValue<Boolean> DISABLE_DISTANT_ANIMATIONS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> DISABLE_DISTANT_SHADOWS;

    /**
     * Stored as a plain String, with AUTO and MANUAL named in its comment.
     */
    public static final ForgeConfigSpec.ConfigValue<String> SHADER_CULL_MODE;
    public static final ForgeConfigSpec.ConfigValue<Integer> MANUAL_SHADER_CULL_PERCENTAGE;

    public static final ForgeConfigSpec.ConfigValue<Integer> CHUNK_UPDATES_RESTING;
    public static final ForgeConfigSpec.ConfigValue<Integer> CHUNK_UPDATES_SPRINTING;
    public static final ForgeConfigSpec.ConfigValue<Integer> CHUNK_UPDATES_ELYTRA;


    public static final ForgeConfigSpec.ConfigValue<Integer> PARTICLE_DISTANCE_CUTOFF;
    public static final ForgeConfigSpec.ConfigValue<Integer> TRANSLUCENT_PARTICLE_CAP;

    /**
     * This spec is what must be registered with Forge for the handles above to load values from a
     * config file.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("Opticore - Culling Settings");

        // The default 4096 is 64 blocks squared, and the minimum 256 is 16 blocks squared.
        PASSIVE_MOB_DISTANCE = BUILDER
            .comment("The square distance up to which passive mobs will be rendered.")
            .defineInRange("passiveMobDistanceSq", 4096, 256, Integer.MAX_VALUE);

        HOSTILE_MOB_DISTANCE = BUILDER
            .comment("The square distance up to which hostile mobs will be rendered.")
            .defineInRange("hostileMobDistanceSq", 4096, 256, Integer.MAX_VALUE);

        // The default 1024 is 32 blocks squared, and the minimum 64 is 8 blocks squared.
        ARMOR_STAND_DISTANCE = BUILDER
            .comment("The square distance up to which armor stands will be rendered. High impact, keep low.")
            .defineInRange("armorStandDistanceSq", 1024, 64, Integer.MAX_VALUE);

        DROPPED_ITEM_DISTANCE = BUILDER
            .comment("The square distance up to which dropped items will be rendered.")
            .defineInRange("droppedItemDistanceSq", 1024, 64, Integer.MAX_VALUE);

        MISC_ENTITY_DISTANCE = BUILDER
            .comment("The square distance up to which miscellaneous entities will be rendered.")
            .defineInRange("miscEntityDistanceSq", 4096, 256, Integer.MAX_VALUE);

        STORAGE_DISTANCE = BUILDER
            .comment("The square distance up to which storage blocks (chests, barrels) will be rendered.")
            .defineInRange("storageDistanceSq", 4096, 256, Integer.MAX_VALUE);

        DECORATIVE_DISTANCE = BUILDER
            .comment("The square distance up to which decorative blocks (signs, banners) will be rendered.")
            .defineInRange("decorativeDistanceSq", 4096, 256, Integer.MAX_VALUE);

        MACHINE_DISTANCE = BUILDER
            .comment("The square distance up to which machines (furnaces, pistons) will be rendered.")
            .defineInRange("machineDistanceSq", 4096, 256, Integer.MAX_VALUE);

        AGGRESSIVE_PARTICLE_CULLING = BUILDER
            .comment("Enable aggressive culling of particles outside of FOV or during heavy lag.")
            .define("aggressiveParticleCulling", true);

        DISABLE_DISTANT_ANIMATIONS = BUILDER
            .comment("Disable animations for entities further than their cull distance (if applicable).")
            .define("disableDistantAnimations", true);

        DISABLE_DISTANT_SHADOWS = BUILDER
            .comment("Skip rendering entity shadows beyond 16 blocks to save VRAM.")
            .define("disableDistantShadows", true);

        // define with a String default limits neither case nor spelling, so any text can be
        // stored.
        SHADER_CULL_MODE = BUILDER
            .comment("AUTO = scale by CPU thread count. MANUAL = use the percentage below.")
            .define("shaderCullMode", "AUTO");

        // Percentage bounds are inclusive, so both 0 and 100 are valid values.
        MANUAL_SHADER_CULL_PERCENTAGE = BUILDER
            .comment("When mode is MANUAL, what % closer to cull when shaders are active (0-100).")
            .defineInRange("manualShaderCullPercentage", 25, 0, 100);

        BUILDER.pop();

        BUILDER.push("Opticore - Chunk Throttle Settings");

        // All three chunk caps have a minimum of 1, so after a reset canCompile allows at least
        // one compilation. The maximum of 64 bounds the cap at the other end.
        CHUNK_UPDATES_RESTING = BUILDER
            .comment("Max chunk compilations per frame when the player is stationary or walking. Default: 10")
            .defineInRange("chunkUpdatesResting", 10, 1, 64);

        CHUNK_UPDATES_SPRINTING = BUILDER
            .comment("Max chunk compilations per frame while the player is sprinting. Default: 4")
            .defineInRange("chunkUpdatesSprinting", 4, 1, 64);

        // The default of 1 makes elytra flight the tightest of the three caps.
        CHUNK_UPDATES_ELYTRA = BUILDER
            .comment("Max chunk compilations per frame during Elytra flight. Default: 1")
            .defineInRange("chunkUpdatesElytra", 1, 1, 64);

        BUILDER.pop();

        BUILDER.push("Opticore - Particle Optimizations");
        // Unlike the culling distances, this value is a plain block distance, not a squared one.
        PARTICLE_DISTANCE_CUTOFF = BUILDER
            .comment("Max block distance for rendering particles (when aggressive culling is on). Default: 16")
            .defineInRange("particleDistanceCutoff", 16, 4, 256);

        // The cap is bounded from 10 to 500, with 150 as the default.
        TRANSLUCENT_PARTICLE_CAP = BUILDER
            .comment("Maximum translucent particles rendered per frame to prevent overdraw lag. Default: 150")
            .defineInRange("translucentParticleCap", 150, 10, 500);
        BUILDER.pop();

        // Building the spec after all sections are popped fixes its layout.
        SPEC = BUILDER.build();
    }
}
