/*
 * Builds the server config spec once, in the static initializer, with every option under a single
 * "waypoints" section. SERVER exposes typed handles whose get() is read at use time; for example,
 * WaypointManager reads maxWaypoints on each create.
 */
package com.belbero.svwaypoint.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SVWaypointConfig {
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Server SERVER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Server must be constructed before build(), since its constructor defines every value the
        // built spec contains.
        SERVER = new Server(builder);
        SERVER_SPEC = builder.build();
    }

    private SVWaypointConfig() {
    }

    /**
     * Each field is a handle returned by the builder; reading it requires the spec to be
     * registered and loaded.
     */
    public static final class Server {
        public final ForgeConfigSpec.IntValue tempWaypointDuration;
        public final ForgeConfigSpec.DoubleValue defaultMaxRenderDistance;
        public final ForgeConfigSpec.DoubleValue defaultTextScale;
        public final ForgeConfigSpec.DoubleValue defaultIconScale;
        public final ForgeConfigSpec.BooleanValue defaultShowDistance;
        public final ForgeConfigSpec.ConfigValue<String> defaultColor;
        public final ForgeConfigSpec.ConfigValue<String> defaultFont;
        public final ForgeConfigSpec.BooleanValue defaultSeeThrough;
        public final ForgeConfigSpec.BooleanValue defaultTextShadow;
        public final ForgeConfigSpec.BooleanValue defaultTextBackground;
        public final ForgeConfigSpec.BooleanValue defaultItemAnimation;
        public final ForgeConfigSpec.IntValue maxWaypoints;
        public final ForgeConfigSpec.IntValue commandPermissionLevel;
        public final ForgeConfigSpec.IntValue teleportPermissionLevel;
        public final ForgeConfigSpec.BooleanValue debug;

        private Server(ForgeConfigSpec.Builder builder) {
            // push and the matching pop at the end scope every key as waypoints.<name>; a define
            // placed after pop would land outside the section.
            builder.push("waypoints");
            // Accepts 20 to 20000 ticks; at the stated 200 ticks per 10 seconds, that is 1 to 1000
            // seconds, with a default of 10.
            tempWaypointDuration = builder
                    .comment("Duration of /svwaypoint temp in ticks. 200 ticks = 10 seconds.")
                    .defineInRange("tempWaypointDuration", 200, 20, 20000);
            // Bounded to 8 through 4096 with a default of 256.
            defaultMaxRenderDistance = builder
                    .comment("Default maximum render distance for waypoint labels.")
                    .defineInRange("defaultMaxRenderDistance", 256.0D, 8.0D, 4096.0D);
            // Text and icon scales share the range 0.25 to 8 with a default of 1.0.
            defaultTextScale = builder
                    .comment("Default text scale. 1.0 matches the built-in waypoint renderer baseline.")
                    .defineInRange("defaultTextScale", 1.0D, 0.25D, 8.0D);
            defaultIconScale = builder
                    .comment("Default icon and item scale.")
                    .defineInRange("defaultIconScale", 1.0D, 0.25D, 8.0D);
            defaultShowDistance = builder
                    .comment("Show distance below waypoint names by default.")
                    .define("defaultShowDistance", true);
            defaultColor = builder
                    .comment("Default text color. Accepts #RRGGBB, 0xRRGGBB, or decimal.")
                    .define("defaultColor", "#FFFFFF");
            defaultFont = builder
                    .comment("Default font ResourceLocation. Examples: minecraft:default, minecraft:uniform, svwaypoint:waypoint_icons.")
                    .define("defaultFont", "minecraft:default");
            defaultSeeThrough = builder
                    .comment("Render waypoint text through walls by default.")
                    .define("defaultSeeThrough", false);
            defaultTextShadow = builder
                    .comment("Render a vanilla shadow behind waypoint text by default.")
                    .define("defaultTextShadow", false);
            defaultTextBackground = builder
                    .comment("Render a subtle text background by default.")
                    .define("defaultTextBackground", false);
            defaultItemAnimation = builder
                    .comment("Rotate item icons by default.")
                    .define("defaultItemAnimation", true);
            // WaypointManager compares saved.size() >= this value, so 1 allows exactly one stored
            // waypoint per world; transient waypoints are not counted.
            maxWaypoints = builder
                    .comment("Maximum number of persistent waypoints stored per world.")
                    .defineInRange("maxWaypoints", 256, 1, 10000);
            // Both permission levels are bounded to 0 through 4; the default of 0 here is looser
            // than teleport's default of 2.
            commandPermissionLevel = builder
                    .comment("Permission level required for create/update/remove commands. 0 allows every player.")
                    .defineInRange("commandPermissionLevel", 0, 0, 4);
            teleportPermissionLevel = builder
                    .comment("Permission level required for /svwaypoint tp.")
                    .defineInRange("teleportPermissionLevel", 2, 0, 4);
            debug = builder
                    .comment("Enable extra waypoint debug logging.")
                    .define("debug", false);
            builder.pop();
        }
    }
}
