/*
 * Defers a ConcealerConfiguration.applySetting call for one builder and setting index until run;
 * each get$Lambda call returns a separate instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.ConcealerConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1(ApplyEffectCtrl.ConcealerConfiguration concealerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = concealerConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl.ConcealerConfiguration concealerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1(concealerConfiguration, configurationBuilder, i);
    }

    @Override
    public void run() {
        // This runs on whichever thread executes the runnable, so applySetting sees the builder as
        // it is at that moment, not as it was when get$Lambda was called.
        this.arg$1.applySetting(this.arg$2, this.arg$3);
    }
}
