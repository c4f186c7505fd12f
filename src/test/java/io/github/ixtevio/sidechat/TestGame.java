/*
 * Sets up a clean game directory, starts the client, and acts for the player: ticking, opening the
 * window by hotkey, typing into it and reading its log. The static client is shared by every test
 * class and must be set, by startFabric or directly, before the other helpers run.
 */
package io.github.ixtevio.sidechat;

import com.mojang.logging.LogUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.fabricmc.loader.launch.FabricClientLauncher;
import net.minecraft.class_310;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the game as a loader's launcher does, in a clean game directory, and plays the player's part. */
final class TestGame {

    static class_310 client;

    /** Writes config/sidechat.json (none when null) into a clean game directory. */
    static void prepare(String config) throws IOException {
        // Deleting options.txt stops saved options leaking in from an earlier run.
        Files.deleteIfExists(Path.of("options.txt"));
        if (Files.isDirectory(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                // Reverse order removes each file before the folder holding it, ending with config
                // itself.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        if (config != null) {
            Files.createDirectories(Path.of("config"));
            Files.writeString(Path.of("config", "sidechat.json"), config);
        }
    }

    /** Starts the Fabric client with this config on the title screen, and runs its first tick. */
    static void startFabric(String config) throws Exception {
        prepare(config);
        // fabric.mod.json is looked up through the test class loader, so the mod on the test
        // classpath is found.
        client = FabricClientLauncher.start(TestGame.class.getClassLoader());
        // start does not run the loop, so leaving opens the title screen that run would have
        // opened.
        client.perform("leave");
        client.runTick();
    }

    /** Ticks until the condition holds, for at most five seconds. */
    static boolean tickUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 tries, 50 ms apart, make the five seconds, and the condition is checked once more
        // after the last tick.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            client.runTick();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    static void ticks(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            client.runTick();
            Thread.sleep(50);
        }
    }

    static void openWindow() throws InterruptedException {
        if (SideChat.getGui() == null) {
            // Leaving first puts a title screen up, since the Fabric hotkey only reaches the mod
            // while a screen is open.
            client.perform("leave");
            client.perform("key ctrl shift alt L");
            assertTrue(tickUntil(() -> SideChat.getGui() != null));
        }
    }

    /** Types the text into the side window's field and presses Enter, then runs a tick. */
    static JTextField type(String text) throws Exception {
        JTextField field = find(SideChat.getGui(), JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            // postActionEvent fires the field's action listeners as Enter would, on the Swing
            // thread as Swing requires.
            field.setText(text);
            field.postActionEvent();
        });
        // The tick lets the mod act on what was typed before callers check the result.
        client.runTick();
        return field;
    }

    static JTextArea textArea() {
        return find(SideChat.getGui(), JTextArea.class);
    }

    /** Logs a marker line and waits until the window shows it, so every earlier line is shown too. */
    static String shownLog() throws Exception {
        // nanoTime keeps each marker unique, so an earlier call's marker can't satisfy the wait.
        String marker = "marker " + System.nanoTime();
        LogUtils.getLogger().info(marker);
        assertTrue(tickUntil(() -> textArea().getText().contains(marker)));
        return textArea().getText();
    }

    static Frame frame() {
        return (Frame) SwingUtilities.getWindowAncestor(SideChat.getGui());
    }

    static <T> T find(Component component, Class<T> type) {
        // Searches depth-first and returns the first match in component order, or null when there
        // is none.
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
