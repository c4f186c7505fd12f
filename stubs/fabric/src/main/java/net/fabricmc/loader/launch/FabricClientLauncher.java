/*
 * Also serves as the client's Loader, turning each hook into the matching event.
 */
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Stand-in for Fabric Loader's start of the game client: loads the mod jars given as arguments,
 * creates and initialises each client entrypoint of their fabric.mod.json, then runs the game.
 */
public final class FabricClientLauncher implements class_310.Loader {

    public static void main(String[] args) throws Exception {
        URL[] jars = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            jars[i] = Path.of(args[i]).toUri().toURL();
        }
        ClassLoader mods = new URLClassLoader(jars, FabricClientLauncher.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(mods);
        start(mods).run();
        System.exit(0);
    }

    /** Creates the game and calls onInitializeClient of every client entrypoint that the mods name. */
    public static class_310 start(ClassLoader mods) throws Exception {
        class_310 client = new class_310(new FabricClientLauncher());
        for (URL url : Collections.list(mods.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.has("client")) {
                    for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                        ((ClientModInitializer) mods.loadClass(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
                    }
                }
            }
        }
        return client;
    }

    @Override
    public void tick(class_310 client) {
        ClientTickEvents.START_CLIENT_TICK.call(listener -> listener.onStartTick(client));
    }

    @Override
    public void stopping(class_310 client) {
        ClientLifecycleEvents.CLIENT_STOPPING.call(listener -> listener.onClientStopping(client));
    }

    @Override
    public void screenOpened(class_310 client, class_437 screen) {
        // Always passes 427 by 240, where Fabric API passes the screen's actual scaled size.
        ScreenEvents.BEFORE_INIT.call(listener -> listener.beforeInit(client, screen, 427, 240));
    }

    @Override
    public void keyPressed(class_310 client, class_437 screen, int key, int modifiers) {
        if (screen != null) {
            // The scancode is always 0 here, while Fabric API passes the real one.
            ScreenKeyboardEvents.afterKeyPress(screen).call(listener -> listener.afterKeyPress(screen, key, 0, modifiers));
        }
    }
}
