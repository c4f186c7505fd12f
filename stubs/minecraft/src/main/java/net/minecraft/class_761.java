package net.minecraft;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/** Stand-in for the world renderer; there is nothing to render. */
public class class_761 {

    private static final Logger LOG = LogUtils.getLogger();

    /**
     * Only logs; nothing is reloaded.
     */
    public void method_3279() {
        LOG.info("Reloading world renderer");
    }
}
