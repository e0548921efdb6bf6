/*
 * Defers a HairDyeConfiguration.applySetting call for one ConfigurationBuilder and setting index
 * until the runnable is executed; get$Lambda returns a fresh instance each time.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$HairDyeConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.HairDyeConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$HairDyeConfiguration$$Lambda$1(ApplyEffectCtrl.HairDyeConfiguration hairDyeConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = hairDyeConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl.HairDyeConfiguration hairDyeConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$HairDyeConfiguration$$Lambda$1(hairDyeConfiguration, configurationBuilder, i);
    }

    @Override
    public void run() {
        // The builder is shared by reference, so its state at execution time, not at creation,
        // decides what applySetting works on.
        this.arg$1.applySetting(this.arg$2, this.arg$3);
    }
}
