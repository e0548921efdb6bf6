/*
 * Packages a SkinAnalysisCallback and a SkinCareQualityCheck into a Runnable. When it runs, it
 * hands both to SkinCare.SkinCareFrameProcessingThread.access$6100. The pair is delivered only
 * when the Runnable is executed, on whatever thread runs it.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare$SkinCareFrameProcessingThread$$Lambda$1 implements Runnable {
    private final SkinCare.SkinAnalysisCallback arg$1;
    private final SkinCareQualityCheck arg$2;

    private SkinCare$SkinCareFrameProcessingThread$$Lambda$1(SkinCare.SkinAnalysisCallback skinAnalysisCallback, SkinCareQualityCheck skinCareQualityCheck) {
        this.arg$1 = skinAnalysisCallback;
        this.arg$2 = skinCareQualityCheck;
    }

    public static Runnable lambdaFactory$(SkinCare.SkinAnalysisCallback skinAnalysisCallback, SkinCareQualityCheck skinCareQualityCheck) {
        return new SkinCare$SkinCareFrameProcessingThread$$Lambda$1(skinAnalysisCallback, skinCareQualityCheck);
    }

    @Override
    public final void run() {
        // Both values are fixed when the Runnable is created, so running it twice makes two calls
        // with the same pair.
        SkinCare.SkinCareFrameProcessingThread.access$6100(this.arg$1, this.arg$2);
    }
}
