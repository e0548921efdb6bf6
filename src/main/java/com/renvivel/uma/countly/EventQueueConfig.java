package com.renvivel.uma.countly;

/**
 * How many usage events are queued before they are handed on together.
 */
public final class EventQueueConfig {

    public static volatile int queueSize = 10;

    private EventQueueConfig() {
    }
}
