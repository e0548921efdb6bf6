package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the SDK's usage events; dispatch() hands the queued ones on (to the log) and empties the queue.
 */
public final class ClflurryDispatcher {

    private static final List<BaseEvent> QUEUE = new ArrayList<>();

    private ClflurryDispatcher() {
    }

    public static void send(BaseEvent event) {
        synchronized (QUEUE) {
            QUEUE.add(event);
        }
    }

    public static void dispatch() {
        final List<BaseEvent> events;
        synchronized (QUEUE) {
            events = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        for (BaseEvent event : events) {
            Log.debug("ClflurryDispatcher", event.getEventName() + " " + event.getParams());
        }
    }
}
