package com.renvivel.perfectlib.ph.clflurry;

import com.renvivel.perfectlib.ymk.model.YMKFeatures;

import java.util.Locale;

/**
 * Sent when a feature is applied on the live camera or on a photo.
 */
public final class ClflurryLiveEvent extends ClflurryEvent {

    public enum Source {
        LIVE_CAM, PHOTO_EDITING
    }

    public ClflurryLiveEvent(YMKFeatures.EventFeature feature, Source source) {
        super("MCSDK_Apply_Feature");
        put("feature", feature.getKey());
        put("source", source.name().toLowerCase(Locale.US));
    }
}
