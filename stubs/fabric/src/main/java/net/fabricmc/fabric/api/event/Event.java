/*
 * Fabric API reaches listeners through invoker(); this stub uses call instead.
 */
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stand-in for a Fabric API event: listeners registered in order, and the host's call to all of them. */
public class Event<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Called by the host: hands every listener, in order, to the call. */
    public void call(Consumer<T> call) {
        listeners.forEach(call);
    }
}
