package net.neoforged.fml.loading;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

/**
 * Stand-in for NeoForge's start of the game client: builds each client {@code @Mod} class found in
 * the mod jar given as argument with its own mod bus, posts client setup, then runs the game.
 */
public final class NeoForgeClientLauncher implements class_310.Loader {

    public static void main(String[] args) throws Exception {
        ClassLoader mods = new URLClassLoader(new URL[]{Path.of(args[0]).toUri().toURL()}, NeoForgeClientLauncher.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(mods);
        class_310 client = new class_310(new NeoForgeClientLauncher());
        try (JarFile jar = new JarFile(args[0])) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.getName().endsWith(".class")) {
                    try {
                        start(Class.forName(entry.getName().replace('/', '.').replace(".class", ""), false, mods));
                    } catch (LinkageError e) {
                        // a class built against another loader, such as the Fabric entrypoint
                    }
                }
            }
        }
        client.run();
        System.exit(0);
    }

    /** Builds the class with a new mod bus if it is a client mod, then posts client setup on that bus. */
    public static void start(Class<?> modClass) throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
            IEventBus modBus = BusBuilder.builder().build();
            // Only a public constructor taking just the bus is used; NeoForge also accepts the mod
            // container or dist, and a class lacking this constructor aborts startup here.
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            // Client setup is the only lifecycle event posted, unlike NeoForge, which also posts
            // common setup and others.
            modBus.post(new FMLClientSetupEvent());
        }
    }

    @Override
    public void tick(class_310 client) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void stopping(class_310 client) {
        NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
    }

    @Override
    public void screenOpened(class_310 client, class_437 screen) {
    }

    @Override
    public void keyPressed(class_310 client, class_437 screen, int key, int modifiers) {
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, modifiers));
    }
}
