package com.renvivel.perfectlib.ymk.clflurry;

/**
 * The SDK's usage events: its activation, sent once per version, and a report of each init.
 */
public final class UsageEvent extends BaseEvent {

    public UsageEvent() {
        this("MCSDK_Usage");
    }

    private UsageEvent(String eventName) {
        super(eventName, "1");
        setParams(createBaseParams());
    }

    public static UsageEvent activation() {
        return new UsageEvent("MCSDK_Activation");
    }

    public void report() {
        send();
    }
}
