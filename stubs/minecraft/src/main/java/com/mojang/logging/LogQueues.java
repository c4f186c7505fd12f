/*
 * Queues are created on first use, by reader or writer alike.
 */
package com.mojang.logging;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/** Stand-in for Mojang's named queues of formatted log lines, fed by {@link QueueAppender}. */
public class LogQueues {

    private static final Map<String, BlockingQueue<String>> QUEUES = new ConcurrentHashMap<>();

    static void add(String name, String line) {
        queue(name).add(line);
    }

    /** Blocks for the next line of the named queue; null when the waiting thread is interrupted. */
    public static String getNextLogEvent(String name) {
        try {
            return queue(name).take();
        } catch (InterruptedException e) {
            return null;
        }
    }

    private static BlockingQueue<String> queue(String name) {
        return QUEUES.computeIfAbsent(name, n -> new LinkedBlockingQueue<>());
    }
}
