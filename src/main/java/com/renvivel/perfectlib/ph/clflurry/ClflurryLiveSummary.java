package com.renvivel.perfectlib.ph.clflurry;

import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupDataEditor;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;

/**
 * Sent with what the live camera shows, feature by feature, and the look it came from.
 */
public final class ClflurryLiveSummary extends ClflurryEvent {

    /** The feature a value is put for; null puts none. */
    private YMKFeatures.EventFeature feature;

    public ClflurryLiveSummary(String lookGuid) {
        super("MCSDK_Live_Summary");
        setLookGuid(lookGuid);
    }

    public void setFeature(YMKFeatures.EventFeature feature) {
        this.feature = feature;
    }

    /** The value of the feature set last, keyed by it. */
    public void setValue(String value) {
        if (feature != null) {
            put(feature.getKey(), value);
        }
    }

    /** Puts an applied feature's data into the summary; a feature not applied (null) is left out. */
    public static void putSummaryData(YMKFeatures.EventFeature feature, MakeupDataEditor.MakeupData data, ClflurryLiveSummary summary) {
        putFeatureData(feature, data, summary);
    }
}
