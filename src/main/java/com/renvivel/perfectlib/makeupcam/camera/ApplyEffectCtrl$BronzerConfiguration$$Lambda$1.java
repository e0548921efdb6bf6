/*
 * Defers a BronzerConfiguration.applySetting call for one ConfigurationBuilder and setting index
 * until run, so the caller can hand the work to any Runnable executor; get$Lambda creates a new
 * instance per call.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$BronzerConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.BronzerConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    /**
     * Index of the setting within the builder. It is a primitive final, so its value is fixed at
     * construction.
     */
    private final int arg$3;

    private ApplyEffectCtrl$BronzerConfiguration$$Lambda$1(ApplyEffectCtrl.BronzerConfiguration bronzerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = bronzerConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl.BronzerConfiguration bronzerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$BronzerConfiguration$$Lambda$1(bronzerConfiguration, configurationBuilder, i);
    }

    @Override
    public void run() {
        this.arg$1.applySetting(this.arg$2, this.arg$3);
    }
}
