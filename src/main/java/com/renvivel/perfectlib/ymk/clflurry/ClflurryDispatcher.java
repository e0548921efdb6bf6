package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.utility.Log;
import com.renvivel.uma.countly.EventQueueConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the SDK's usage events while a session runs and event logging is on; dispatch() hands the
 * queued ones on (to the log) and empties the queue, which also happens once it holds EventQueueConfig.queueSize.
 */
public final class ClflurryDispatcher {

    private static final List<BaseEvent> QUEUE = new ArrayList<>();

    private ClflurryDispatcher() {
    }

    public static void send(BaseEvent event) {
        if (!CLFlurryAgentHelper.started || !CLFlurryAgentHelper.needToLogEvents) {
            return;
        }
        final boolean full;
        synchronized (QUEUE) {
            QUEUE.add(event);
            full = QUEUE.size() >= EventQueueConfig.queueSize;
        }
        if (full) {
            dispatch();
        }
    }

    public static void dispatch() {
        final List<BaseEvent> events;
        synchronized (QUEUE) {
            events = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        for (BaseEvent event : events) {
            Log.debug("ClflurryDispatcher", event.getEventName() + " user=" + CLFlurryAgentHelper.analyticsInfo + " " + event.getParams());
        }
    }
}
