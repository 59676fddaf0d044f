/*
 * Builds a Forge server config spec with two bounded settings in a "general" section: how long a
 * temporary waypoint lasts and the farthest distance at which the HUD points to a waypoint.
 */
package com.belbero.svwaypoint;

import net.minecraftforge.common.ForgeConfigSpec;

public class SVWaypointConfig {
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Server SERVER;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        SERVER = new Server(b);
        // Server must be constructed first so its values are defined on the builder before build
        // freezes the spec.
        SERVER_SPEC = b.build();
    }

    public static class Server {
        public final ForgeConfigSpec.IntValue tempWaypointDuration;
        public final ForgeConfigSpec.DoubleValue maxHudDistance;

        public Server(ForgeConfigSpec.Builder b) {
            b.push("general");
            tempWaypointDuration = b
                .comment("Duración de /waypoint temp en ticks. 200 = 10s")
                .defineInRange("tempWaypointDuration", 200, 20, 20000);
            maxHudDistance = b
                .comment("Distancia máxima a la que se muestra la HUD hacia una waypoint.")
                .defineInRange("maxHudDistance", 256.0, 16.0, 512.0);
            b.pop();
        }
    }
}
