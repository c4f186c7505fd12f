/*
 * Weak keys let a discarded screen's event go with it.
 */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

/** Stand-in for Fabric API's keyboard events, one set per screen. */
public final class ScreenKeyboardEvents {

    private static final Map<class_437, Event<AfterKeyPress>> AFTER_KEY_PRESS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The screen's own event, called for key presses while it is the open screen. */
    public static Event<AfterKeyPress> afterKeyPress(class_437 screen) {
        return AFTER_KEY_PRESS.computeIfAbsent(screen, s -> new Event<>());
    }

    public interface AfterKeyPress {
        void afterKeyPress(class_437 screen, int key, int scancode, int modifiers);
    }
}
