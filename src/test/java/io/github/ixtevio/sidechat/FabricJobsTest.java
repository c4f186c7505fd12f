/*
 * Drives one Fabric client, started with no config file, through the window's jobs: defaults,
 * hotkey, log view, sending, font and option commands, closing and stopping. Tests share the
 * client, and openWindow reopens the window on the title screen whenever an earlier test closed
 * it.
 */
package io.github.ixtevio.sidechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.logging.LogUtils;

import io.github.ixtevio.sidechat.impl.SideChatGui;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.minecraft.class_1659;
import net.minecraft.class_3419;
import net.minecraft.class_4065;
import net.minecraft.class_4066;
import net.minecraft.class_5365;
import net.minecraft.class_315;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static io.github.ixtevio.sidechat.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

/** Jobs 1 and 4 to 13 on a first Fabric start, with no config file yet. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FabricJobsTest {

    @BeforeAll
    static void start() throws Exception {
        // With no config file, the first tick must write the defaults, and the default openEarly
        // then opens the window without a key press.
        startFabric(null);
        assertTrue(tickUntil(() -> SideChat.getGui() != null));
    }

    @Test
    @Order(1)
    void firstTickWritesDefaultConfigAndReadmeAndOpensWindow() throws Exception {
        JsonObject config = JsonParser.parseString(Files.readString(Path.of("config", "sidechat.json"))).getAsJsonObject();
        assertTrue(config.get("enabled").getAsBoolean());
        assertTrue(config.get("openEarly").getAsBoolean());
        assertFalse(config.get("onlyInWorld").getAsBoolean());
        assertEquals(12, config.get("fontSize").getAsInt());
        assertEquals(896, config.get("startWidth").getAsInt());
        assertTrue(Files.readString(Path.of("config", "sidechat_readme.txt")).contains("#/font size"));
        assertTrue(frame().isShowing());
    }

    @Test
    void hotkeyTogglesWindowOnlyWithAllThreeModifiersWhileScreenIsOpen() throws Exception {
        openWindow();
        // ctrl alt L lacks shift and shift ctrl K has the wrong letter, so neither may close the
        // window.
        client.perform("key ctrl alt L");
        client.perform("key shift ctrl K");
        ticks(5);
        assertNotNull(SideChat.getGui());
        // Closing is checked with no tick in between, while reopening is polled over ticks.
        client.perform("key ctrl shift alt L");
        assertNull(SideChat.getGui());
        client.perform("key ctrl shift alt L");
        assertTrue(tickUntil(() -> SideChat.getGui() != null));
        // Joining clears the screen, so the key action passes a null screen, which
        // FabricClientLauncher.keyPressed drops; on Fabric the hotkey therefore does nothing in a
        // world.
        client.perform("join");
        client.perform("key ctrl shift alt L");
        ticks(5);
        assertNotNull(SideChat.getGui());
        client.perform("leave");
    }

    @Test
    void logLinesAppearInOrderScrolledToBottomAlsoAfterReopening() throws Exception {
        openWindow();
        for (int round = 0; round < 2; round++) {
            String first = "line one " + round, second = "line two " + round;
            LogUtils.getLogger().info(first);
            LogUtils.getLogger().info(second);
            // Sixty filler lines overflow the view, so the scroll bar has room to move.
            IntStream.range(0, 60).forEach(i -> LogUtils.getLogger().info("filler " + i));
            String log = shownLog();
            assertTrue(log.indexOf(first) >= 0 && log.indexOf(first) < log.indexOf(second));
            JScrollBar bar = find(SideChat.getGui(), JScrollPane.class).getVerticalScrollBar();
            // Waits for Swing to finish the scrolling queued so far before the bar is read.
            SwingUtilities.invokeAndWait(() -> {});
            // At the bottom, the visible part ends exactly at the maximum.
            assertEquals(bar.getMaximum(), bar.getValue() + bar.getVisibleAmount());
            SideChat.getGui().close();
            openWindow();
        }
    }

    @Test
    void enterSendsChatOrCommandOnlyInWorld() throws Exception {
        openWindow();
        // Outside a world the field is still cleared, yet the text must never be sent, as checked
        // below.
        assertEquals("", type("nobody hears").getText());
        client.perform("join");
        type("hello");
        // class_2535 logs a slash before the packet's command, so this shows up as "issued
        // command: /time set day".
        type("/time set day");
        // Blank input must send nothing: no "<Player> " followed by a line break may appear.
        type("   ");
        String log = shownLog();
        client.perform("leave");
        assertTrue(log.contains("[CHAT] <Player> hello"));
        assertTrue(log.contains("Player issued command: /time set day"));
        assertFalse(log.contains("nobody hears"));
        assertFalse(log.contains("<Player> \n"));
    }

    @Test
    void stopClosesWindowButNotGame() throws Exception {
        openWindow();
        type("#/close");
        assertNull(SideChat.getGui());
        assertFalse(SideChat.SHOULD_CLOSE_GAME.get());
        openWindow();
        // An unknown argument, an empty command and a blank one must all leave the window open.
        type("#/stop now");
        type("#/");
        type("#/   ");
        assertNotNull(SideChat.getGui());
    }

    @Test
    void muteSetsMasterOrOneCategoryToZero() throws Exception {
        openWindow();
        class_315 options = client.field_1690;
        // "loud" is no category, so only "mute weather" changes anything: field_15252 drops to 0,
        // while field_15250 keeps 1.0 until bare #/mute.
        type("#/mute weather");
        type("#/mute loud");
        assertEquals(0.0, options.method_45578(class_3419.field_15252).get());
        assertEquals(1.0, options.method_45578(class_3419.field_15250).get());
        type("#/mute");
        assertEquals(0.0, options.method_45578(class_3419.field_15250).get());
    }

    @Test
    void fontCommandsAndApiChangeFontOnNextTick() throws Exception {
        openWindow();
        // Each type call runs a tick, so the text area already shows bold 20 after these two
        // commands.
        type("#/font size 20");
        type("#/font style 1");
        assertEquals(new Font(Font.MONOSPACED, Font.BOLD, 20), textArea().getFont());
        // The setters change getCurrentFont at once, but the text area catches up only on the next
        // tick.
        SideChat.getGui().setFontSize(16);
        SideChat.getGui().setFontStyle(2);
        assertEquals(new Font(Font.MONOSPACED, Font.ITALIC, 16), SideChat.getGui().getCurrentFont());
        client.runTick();
        assertEquals(SideChat.getGui().getCurrentFont(), textArea().getFont());
        type("#/font style 3");
        assertEquals(Font.PLAIN, textArea().getFont().getStyle());
    }

    @Test
    void optionCommandsAreClampedAndSaved() throws Exception {
        openWindow();
        // Expected clamping: fov 150 saves as 110, render 1 as 2 and fps 5 as 10, while "many" is
        // ignored and the saved 120 stays.
        type("#/gamma 0.5");
        type("#/fov 150");
        type("#/render 1");
        type("#/fps 120");
        type("#/fps many");
        String saved = Files.readString(Path.of("options.txt"));
        assertTrue(saved.contains("gamma:0.5\nfov:110\nrenderDistance:2\nmaxFps:120\n"), saved);
        type("#/fps 5");
        assertEquals(10, client.field_1690.method_42524().get());
    }

    @Test
    void modeCommandsAreSavedAndUnknownWordsChangeNothing() throws Exception {
        openWindow();
        // "loud" and "ugly" are not known modes, so the earlier narrator and graphics settings
        // must survive them.
        type("#/narrator chat");
        type("#/chat hidden");
        type("#/graphics fast");
        type("#/particles minimal");
        type("#/narrator loud");
        type("#/graphics ugly");
        class_315 options = client.field_1690;
        assertEquals(class_4065.field_18178, options.method_42476().get());
        assertEquals(class_1659.field_7536, options.method_42539().get());
        assertEquals(class_5365.field_25427, options.method_42534().get());
        assertEquals(class_4066.field_18199, options.method_42475().get());
        assertTrue(Files.readString(Path.of("options.txt")).contains("narrator:chat\nchatVisibility:hidden\ngraphicsMode:fast\nparticles:minimal"));
        // The graphics change is expected to reload the world renderer, which the log shows.
        assertTrue(shownLog().contains("Reloading world renderer"));
    }

    @Test
    void closeButtonClosesOnceAndHotkeyOpensNewWindow() throws Exception {
        openWindow();
        SideChatGui closed = SideChat.getGui();
        // WINDOW_CLOSING dispatched on the Swing thread acts like the title-bar close button.
        SwingUtilities.invokeAndWait(() -> frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING)));
        assertNull(SideChat.getGui());
        assertFalse(SideChat.isThreadStarted());
        openWindow();
        assertNotSame(closed, SideChat.getGui());
    }

    /**
     * Ordered last because it ends the shared client's game loop.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    void stopGameEndsGameLoopAndClosesWindow() throws Exception {
        openWindow();
        Frame window = frame();
        type("#/stop game");
        // Empty input lets run()'s action reader finish at once instead of waiting on the console.
        System.setIn(InputStream.nullInputStream());
        // run() is expected to return after the stop request, and its stopping event must leave
        // the frame disposed, not just hidden.
        client.run();
        assertNull(SideChat.getGui());
        assertFalse(window.isDisplayable());
    }
}
