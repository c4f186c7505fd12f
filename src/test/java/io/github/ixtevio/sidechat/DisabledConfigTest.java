/*
 * With enabled false, tries the hotkey on the title screen, joining a world and twenty ticks, then
 * expects neither a window nor the mod's thread.
 */
package io.github.ixtevio.sidechat;

import org.junit.jupiter.api.Test;

import static io.github.ixtevio.sidechat.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

/** Job 3: enabled:false never opens a window, not at start, in a world, nor by hotkey. */
class DisabledConfigTest {

    @Test
    void disabledNeverOpensWindow() throws Exception {
        startFabric("{enabled:false, fontStyle:0, fontSize:12, openEarly:true, onlyInWorld:false, startWidth:896, startHeight:504}");
        client.perform("key ctrl shift alt L");
        client.perform("join");
        ticks(20);
        assertNull(SideChat.getGui());
        assertFalse(SideChat.isThreadStarted());
    }
}
