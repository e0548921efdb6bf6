package com.renvivel.perfectlib.ph.clflurry;

/**
 * Sent when a picture is taken with try-on effects applied.
 */
public final class ClflurryCaptureEvent extends ClflurryEvent {

    public ClflurryCaptureEvent(String lookGuid) {
        super("MCSDK_Capture");
        setLookGuid(lookGuid);
    }
}
