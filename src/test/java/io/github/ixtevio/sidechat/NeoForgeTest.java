/*
 * Runs the mod through NeoForge's launcher on a config with openEarly false. It checks that
 * start-up reads the config, that ticks and the stop hook reach the mod, and that the hotkey
 * toggles the window both in and out of a world.
 */
package io.github.ixtevio.sidechat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.neoforged.fml.loading.NeoForgeClientLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static io.github.ixtevio.sidechat.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

/** Job 2 and the NeoForge hotkey, through SideChatNeoForge as NeoForge's launcher builds it. */
class NeoForgeTest {

    /**
     * Kept in a field so a test can call its stopping hook directly.
     */
    static final NeoForgeClientLauncher LAUNCHER = new NeoForgeClientLauncher();

    @BeforeAll
    static void start() throws Exception {
        prepare("{enabled:true, fontStyle:0, fontSize:12, openEarly:false, onlyInWorld:false, startWidth:896, startHeight:504}");
        // The client must exist, with the launcher as its Loader, before the mod class is started.
        client = new class_310(LAUNCHER);
        NeoForgeClientLauncher.start(SideChatNeoForge.class);
    }

    @Test
    void setupReadsConfigTicksReachModAndShutdownClosesWindow() throws Exception {
        assertTrue(Files.exists(Path.of("config", "sidechat.json")));
        ticks(5);
        // With openEarly false there is no window until the hotkey.
        assertNull(SideChat.getGui());
        client.perform("key ctrl shift alt L");
        assertTrue(tickUntil(() -> SideChat.getGui() != null));
        type("#/font size 18");
        assertEquals(18, textArea().getFont().getSize());
        LAUNCHER.stopping(client);
        assertNull(SideChat.getGui());
    }

    @Test
    void hotkeyTogglesWindowInAndOutOfWorldOnlyWithAllThreeModifiers() throws Exception {
        client.perform("join");
        // Records the state first, since the other test may run before or after this one.
        boolean open = SideChat.getGui() != null;
        client.perform("key ctrl alt L");
        client.perform("key super shift L");
        ticks(5);
        assertEquals(open, SideChat.getGui() != null);
        client.perform("key ctrl shift alt L");
        // Unlike on Fabric, the hotkey also works in a world here.
        assertTrue(tickUntil(() -> open != (SideChat.getGui() != null)));
        client.perform("leave");
        client.perform("key ctrl shift alt L");
        assertTrue(tickUntil(() -> open == (SideChat.getGui() != null)));
    }
}
