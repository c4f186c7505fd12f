/*
 * Fired each time class_310 sets a non-null screen.
 */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for Fabric API's screen events. */
public final class ScreenEvents {

    /** Called each time a screen is opened, before it initialises. */
    public static final Event<BeforeInit> BEFORE_INIT = new Event<>();

    public interface BeforeInit {
        void beforeInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
