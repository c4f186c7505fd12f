package net.minecraft;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/** Stand-in for the play network handler; it also stands in for the server, which echoes chat. */
public class class_634 {

    private static final Logger LOG = LogUtils.getLogger();
    private final class_2535 connection = new class_2535();

    /**
     * Only logs the message; nothing is sent.
     */
    public void method_45729(String message) {
        LOG.info("[CHAT] <Player> {}", message);
    }

    public class_2535 method_48296() {
        return connection;
    }
}
