package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's client tick events. */
public class ClientTickEvent extends Event {

    /** Posted after every client tick. */
    public static class Post extends ClientTickEvent {
    }
}
