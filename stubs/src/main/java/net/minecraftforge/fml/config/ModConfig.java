// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

import java.util.Locale;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    /**
     * Takes the mod id as a string, where Forge's constructor takes the ModContainer.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    /** <modid>-<type>.toml, for example svwaypoint-server.toml. */
    public String getFileName() { return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
