/*
 * Defers a LipStickConfiguration.applySetting call for one ConfigurationBuilder and setting index
 * until run; get$Lambda allocates a new instance each time.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$LipStickConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.LipStickConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$LipStickConfiguration$$Lambda$1(ApplyEffectCtrl.LipStickConfiguration lipStickConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = lipStickConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl.LipStickConfiguration lipStickConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$LipStickConfiguration$$Lambda$1(lipStickConfiguration, configurationBuilder, i);
    }

    @Override
    public void run() {
        // applySetting sees the builder's state at execution time, so changes made between
        // creation and run are included.
        this.arg$1.applySetting(this.arg$2, this.arg$3);
    }
}
