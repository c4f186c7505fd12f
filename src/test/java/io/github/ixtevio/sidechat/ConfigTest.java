/*
 * Starts the Fabric client on a prewritten sidechat.json and checks three things: its values reach
 * the window, bad font input falls back, and a broken file changes nothing. All tests share one
 * client, and the join-and-leave test is ordered first, ahead of the others in JUnit's default
 * order.
 */
package io.github.ixtevio.sidechat;

import io.github.ixtevio.sidechat.impl.SideChatConfig;

import java.awt.Font;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static io.github.ixtevio.sidechat.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

/** Job 3: an existing sidechat.json is read; onlyInWorld ties the window to being in a world. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigTest {

    @BeforeAll
    static void start() throws Exception {
        // fontStyle 2 is expected back as Font.ITALIC, and onlyInWorld true must keep the window
        // shut on the title screen despite openEarly.
        startFabric("{enabled:true, fontStyle:2, fontSize:20, openEarly:true, onlyInWorld:true, startWidth:640, startHeight:360}");
    }

    @Test
    @Order(1)
    void onlyInWorldOpensOnJoinAndClosesOnLeaveWithConfiguredFontAndSize() throws Exception {
        ticks(10);
        assertNull(SideChat.getGui());
        // With a config file already present, no readme is expected.
        assertFalse(Files.exists(Path.of("config", "sidechat_readme.txt")));
        client.perform("join");
        assertTrue(tickUntil(() -> SideChat.getGui() != null));
        assertEquals(new Font(Font.MONOSPACED, Font.ITALIC, 20), textArea().getFont());
        assertEquals(640, SideChat.getGui().getWidth());
        assertEquals(360, SideChat.getGui().getHeight());
        client.perform("leave");
        // One tick gives the mod its chance to close the window after leaving.
        client.runTick();
        assertNull(SideChat.getGui());
    }

    @Test
    void badFontValuesFallBackToDefaults() throws Exception {
        client.perform("join");
        assertTrue(tickUntil(() -> SideChat.getGui() != null));
        // The config said 20, yet the font ends at plain 12, so an unparsable size and an
        // out-of-range style each fall back to the default rather than keeping the current value.
        type("#/font size big");
        type("#/font style 7");
        assertEquals(new Font(Font.MONOSPACED, Font.PLAIN, 12), textArea().getFont());
        type("#/font size -4");
        assertEquals(-4, SideChat.getGui().getFontSize());
        client.perform("leave");
    }

    @Test
    void malformedConfigKeepsCurrentValues() throws Exception {
        SideChatConfig before = SideChatConfig.getInstance();
        Files.writeString(Path.of("config", "sidechat.json"), "{\"enabled\": true, \"fontSize\": 14,");
        assertDoesNotThrow(SideChat::init);
        assertSame(before, SideChatConfig.getInstance());
    }
}
