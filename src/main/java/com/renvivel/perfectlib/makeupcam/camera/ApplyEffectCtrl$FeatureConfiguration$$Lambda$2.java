/*
 * Holds a FeatureConfiguration, five strings and an Object and, when run, passes them in that
 * order to FeatureConfiguration.access$6100. It has the same shape as
 * FeatureConfiguration$$Lambda$1 and differs only in the target it calls, so keep the two apart
 * when changing either.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$FeatureConfiguration$$Lambda$2 implements Runnable {
    private final ApplyEffectCtrl.FeatureConfiguration arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;
    private final Object arg$7;

    private ApplyEffectCtrl$FeatureConfiguration$$Lambda$2(ApplyEffectCtrl.FeatureConfiguration featureConfiguration, String str, String str2, String str3, String str4, String str5, Object obj) {
        this.arg$1 = featureConfiguration;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
        this.arg$5 = str4;
        this.arg$6 = str5;
        this.arg$7 = obj;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl.FeatureConfiguration featureConfiguration, String str, String str2, String str3, String str4, String str5, Object obj) {
        return new ApplyEffectCtrl$FeatureConfiguration$$Lambda$2(featureConfiguration, str, str2, str3, str4, str5, obj);
    }

    @Override
    public void run() {
        // All five strings share one type, so only their position decides which parameter of
        // access$6100 each one fills.
        ApplyEffectCtrl.FeatureConfiguration.access$6100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7);
    }
}
