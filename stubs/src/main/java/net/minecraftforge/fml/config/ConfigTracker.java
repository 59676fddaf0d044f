// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The configs mods registered; SERVER configs are loaded from the world's serverconfig folder at server start. */
public final class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    private ConfigTracker() {
    }

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public List<ModConfig> configs(ModConfig.Type type) {
        return configs.stream().filter(config -> config.getType() == type).toList();
    }

    public void loadConfigs(ModConfig.Type type, Path folder) {
        configs(type).forEach(config -> config.getSpec().load(folder.resolve(config.getFileName())));
    }

    public void unloadConfigs(ModConfig.Type type) {
        configs(type).forEach(config -> config.getSpec().unload());
    }
}
