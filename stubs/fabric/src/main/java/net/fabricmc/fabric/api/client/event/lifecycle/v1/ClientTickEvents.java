/*
 * FabricClientLauncher fires this once at every runTick.
 */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Stand-in for Fabric API's client tick events. */
public final class ClientTickEvents {

    /** Called at the start of every client tick. */
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>();

    public interface StartTick {
        void onStartTick(class_310 client);
    }
}
