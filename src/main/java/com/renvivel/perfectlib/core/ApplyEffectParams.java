/*
 * Holds one set of effect switches and occluder file paths as volatile public fields, so a flag
 * set on one thread is seen by another without locking. copyFrom overwrites every field of this
 * instance from another instance, and toString renders every field for logging.
 */
package com.renvivel.perfectlib.core;

import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

public final class ApplyEffectParams {
    /**
     * The path strings may be null; neither copyFrom nor toString checks them.
     */
    public volatile String occluderFilePath;
    public volatile String eyewearOccluderFilePath;
    public volatile boolean enableFaceShaper;
    public volatile boolean enableEyeEnlarger;
    public volatile boolean enableMakeup;
    public volatile boolean enableHairDye;
    public volatile boolean enableFoundationOnly;
    public volatile boolean enableFunSticker;
    public volatile boolean enableDetailedReshape;
    public volatile boolean enableCubeEyewear;
    public volatile boolean enableReal3DEyewear;
    public volatile boolean enableEarrings;
    public volatile boolean enableBackground;
    public volatile boolean enableTeethWhitening;
    public volatile boolean makeupOptionEnabled;
    public volatile boolean makeupDetailEnabled;
    public volatile boolean makeupExtraEnabled;
    public volatile String effectId;

    /**
     * Copies field by field in declaration order. Each volatile read and write is a separate step,
     * so a thread reading this instance during the copy can see some fields new and some old. A
     * null params throws NullPointerException on the first read.
     */
    public final void copyFrom(ApplyEffectParams params) {
        occluderFilePath = params.occluderFilePath;
        eyewearOccluderFilePath = params.eyewearOccluderFilePath;
        enableFaceShaper = params.enableFaceShaper;
        enableEyeEnlarger = params.enableEyeEnlarger;
        enableMakeup = params.enableMakeup;
        enableHairDye = params.enableHairDye;
        enableFoundationOnly = params.enableFoundationOnly;
        enableFunSticker = params.enableFunSticker;
        enableDetailedReshape = params.enableDetailedReshape;
        enableCubeEyewear = params.enableCubeEyewear;
        enableReal3DEyewear = params.enableReal3DEyewear;
        enableEarrings = params.enableEarrings;
        enableBackground = params.enableBackground;
        enableTeethWhitening = params.enableTeethWhitening;
        makeupOptionEnabled = params.makeupOptionEnabled;
        makeupDetailEnabled = params.makeupDetailEnabled;
        makeupExtraEnabled = params.makeupExtraEnabled;
        effectId = params.effectId;
    }

    @Override
    public final String toString() {
        // The helper is named ApplyEffectCtrl$Params, and the two paths are labelled
        // defaultOccluderFilePath and defaultEyewearOccluderFilePath, so log output shows those
        // labels and not the field names; the other labels match their fields.
        return MoreObjects.toStringHelper("ApplyEffectCtrl$Params")
                          .add("defaultOccluderFilePath", occluderFilePath)
                          .add("defaultEyewearOccluderFilePath", eyewearOccluderFilePath)
                          .add("enableFaceShaper", enableFaceShaper)
                          .add("enableEyeEnlarger", enableEyeEnlarger)
                          .add("enableMakeup", enableMakeup)
                          .add("enableHairDye", enableHairDye)
                          .add("enableFoundationOnly", enableFoundationOnly)
                          .add("enableFunSticker", enableFunSticker)
                          .add("enableDetailedReshape", enableDetailedReshape)
                          .add("enableCubeEyewear", enableCubeEyewear)
                          .add("enableReal3DEyewear", enableReal3DEyewear)
                          .add("enableEarrings", enableEarrings)
                          .add("enableBackground", enableBackground)
                          .add("enableTeethWhitening", enableTeethWhitening)
                          .add("makeupOptionEnabled", makeupOptionEnabled)
                          .add("makeupDetailEnabled", makeupDetailEnabled)
                          .add("makeupExtraEnabled", makeupExtraEnabled)
                          .add("effectId", effectId)
                          .toString();
    }
}
