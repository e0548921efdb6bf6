/*
 * Defers a LipLinerConfiguration.applySetting call for one ConfigurationBuilder and setting index
 * until run; a new instance comes from each get$Lambda call.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.LipLinerConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1(ApplyEffectCtrl.LipLinerConfiguration lipLinerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = lipLinerConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl.LipLinerConfiguration lipLinerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1(lipLinerConfiguration, configurationBuilder, i);
    }

    @Override
    public void run() {
        // The int index is fixed at construction, while the builder is read as it stands when this
        // executes, possibly on another thread.
        this.arg$1.applySetting(this.arg$2, this.arg$3);
    }
}
