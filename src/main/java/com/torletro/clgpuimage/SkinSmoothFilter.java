/*
 * Makeup filter in live smooth, natural portrait mode that applies one intensity to smoothing and
 * skin, and queues default hair dye data for drawing.
 */
package com.torletro.clgpuimage;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveHairDyeFilter;

public final class SkinSmoothFilter extends MakeupFilter {
    public SkinSmoothFilter(int intensity) {
        super(MakeupConfig.MakeupMode.LIVE_SMOOTH, null, MakeupConfig.FaceMode.PORTRAIT_NATURAL);
        float strength = intensity;
        setSmoothIntensity(strength);
        setSkinIntensity(strength);
        runOnDraw(() -> setHairDyeData(new CLMakeupLiveHairDyeFilter.HairDyeData()));
    }
}
