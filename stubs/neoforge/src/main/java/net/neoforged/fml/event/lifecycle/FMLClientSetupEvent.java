package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/** Stand-in for the event posted once on the mod bus at client setup. */
public class FMLClientSetupEvent extends Event {
}
