/*
 * Each tick polls GLFW, fires the loader's tick, then drains the queued tasks, where execute and
 * the input thread put their work.
 */
package net.minecraft;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * Stand-in for Minecraft's game client: the game loop at 20 ticks a second, the player's actions
 * read from standard input, and the members that SideChat calls. The game directory is the
 * working directory.
 */
public class class_310 {

    private static final Logger LOG = LogUtils.getLogger();
    private static class_310 instance;

    /** What a mod loader hooks into the game: its tick and stop events, screens and keys. */
    public interface Loader {
        void tick(class_310 client);

        void stopping(class_310 client);

        void screenOpened(class_310 client, class_437 screen);

        void keyPressed(class_310 client, class_437 screen, int key, int modifiers);
    }

    public final class_315 field_1690 = new class_315(Path.of("options.txt"));
    public final class_761 field_1769 = new class_761();
    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Loader loader;
    private volatile class_634 networkHandler;
    private volatile boolean running = true;
    private class_437 screen;

    public class_310(Loader loader) {
        this.loader = loader;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void method_1490() {
        running = false;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens the title screen, reads actions from standard input and ticks until stopped. */
    public void run() throws InterruptedException {
        setScreen(new class_437("Title screen"));
        Thread input = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String action = line;
                    execute(() -> perform(action));
                }
            } catch (IOException e) {
                LOG.error("Failed to read actions", e);
            }
        }, "Action reader");
        input.setDaemon(true);
        input.start();
        while (running) {
            runTick();
            Thread.sleep(50);
        }
        LOG.info("Stopping!");
        loader.stopping(this);
    }

    /** One tick: the loader's tick event, then the queued tasks. */
    public void runTick() {
        // Unlike Minecraft, nothing is rendered between ticks; run only ticks and sleeps 50 ms.
        GLFW.glfwPollEvents();
        loader.tick(this);
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** One action: join, leave, quit, or key [ctrl] [shift] [alt] [super] KEY. */
    public void perform(String action) {
        String[] words = action.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> {
                networkHandler = new class_634();
                setScreen(null);
                LOG.info("Joined a world");
            }
            case "leave" -> {
                networkHandler = null;
                LOG.info("Left the world");
                setScreen(new class_437("Title screen"));
            }
            case "quit" -> method_1490();
            case "key" -> {
                int modifiers = 0;
                for (int i = 1; i < words.length - 1; i++) {
                    modifiers |= switch (words[i]) {
                        case "shift" -> GLFW.GLFW_MOD_SHIFT;
                        case "ctrl" -> GLFW.GLFW_MOD_CONTROL;
                        case "alt" -> GLFW.GLFW_MOD_ALT;
                        case "super" -> GLFW.GLFW_MOD_SUPER;
                        default -> 0;
                    };
                }
                String key = words[words.length - 1].toUpperCase();
                if (words.length < 2 || key.length() != 1) {
                    LOG.warn("Unknown key in action: {}", action);
                    return;
                }
                // GLFW codes of letters and digits are their ASCII codes
                loader.keyPressed(this, screen, key.charAt(0), modifiers);
            }
            default -> LOG.warn("Unknown action: {}", action);
        }
    }

    private void setScreen(class_437 newScreen) {
        screen = newScreen;
        if (newScreen != null) {
            loader.screenOpened(this, newScreen);
        }
    }
}
