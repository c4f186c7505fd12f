/*
 * Logs uncaught exceptions with the thread's name.
 */
package net.minecraft;

import org.slf4j.Logger;

/** Stand-in for the game's uncaught-exception handler that logs the exception. */
public class class_140 implements Thread.UncaughtExceptionHandler {

    private final Logger logger;

    public class_140(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        logger.error("Caught unhandled exception in thread {}", thread.getName(), throwable);
    }
}
