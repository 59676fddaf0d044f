// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Loads every mod whose META-INF/mods.toml is in a class folder, as the client with an integrated
 * server: registers its event subscribers, constructs its @Mod class and fires the registration.
 */
public final class ModLoader {
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static IEventBus activeModBus;

    private ModLoader() {
    }

    /** Loads the mods once per JVM, as the game does at start. */
    public static synchronized void loadMods() {
        if (!MOD_BUSES.isEmpty()) return;
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = Path.of(url.toURI());
                List<Config> mods;
                try (Reader reader = Files.newBufferedReader(toml)) {
                    mods = new TomlParser().parse(reader).get("mods");
                }
                for (Config mod : mods) {
                    loadMod(mod.get("modId"), toml.getParent().getParent());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load mods", e);
        }
        // RegisterEvent is posted once for all registries, not once per registry as in Forge, and
        // no setup events such as FMLCommonSetupEvent follow.
        postModEvent(new RegisterEvent());
        postModEvent(new EntityAttributeCreationEvent());
    }

    private static void loadMod(String modId, Path root) throws IOException, ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        MOD_BUSES.put(modId, modBus);
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class")).toList();
            classes = new ArrayList<>();
            for (String name : names) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // An empty modid matches no mod here, while Forge falls back to the id of the mod
            // being scanned; the side is always taken as the client.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                activeModBus = modBus;
                ModLoadingContext.get().activeModId = modId;
                type.getDeclaredConstructor().newInstance();
            }
        }
    }

    public static IEventBus activeModBus() {
        return activeModBus;
    }

    /** Posts an event on every mod's own bus. */
    public static void postModEvent(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }
}
