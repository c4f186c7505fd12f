/*
 * Logs command packets with a slash and other packets whole.
 */
package net.minecraft;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/** Stand-in for the connection to the server; the server logs what it receives. */
public class class_2535 {

    private static final Logger LOG = LogUtils.getLogger();

    public void method_10743(class_2596<?> packet) {
        if (packet instanceof class_7472 command) {
            LOG.info("[Server] Player issued command: /{}", command.command());
        } else {
            LOG.info("[Server] Received packet {}", packet);
        }
    }
}
