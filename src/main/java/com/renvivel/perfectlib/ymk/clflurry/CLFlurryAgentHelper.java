package com.renvivel.perfectlib.ymk.clflurry;

import android.content.Context;

/**
 * The usage-event session: events are kept from onStart, when the server's settings allow it, and
 * handed on at onStop.
 */
public final class CLFlurryAgentHelper {

    public static volatile boolean needToLogEvents = true;

    /** The app's user id from the SDK configuration, sent with the events; null when released. */
    public static volatile String analyticsInfo;

    static volatile boolean started;

    private CLFlurryAgentHelper() {
    }

    public static void onStart(Context context) {
        started = true;
    }

    public static void onStop() {
        started = false;
        ClflurryDispatcher.dispatch();
    }
}
