/*
 * A Runnable that, when run, calls the owning EyeShadowConfiguration's applySetting with the
 * captured builder and setting index.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeShadowConfiguration$1 implements Runnable {
    private int index;
    private ApplyEffectCtrl.ConfigurationBuilder builder;
    private ApplyEffectCtrl.EyeShadowConfiguration owner;

    /**
     * The index is fixed here, while the builder is kept by reference, so run applies its state as
     * of execution time.
     */
    ApplyEffectCtrl$EyeShadowConfiguration$1(ApplyEffectCtrl.EyeShadowConfiguration eyeShadowConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.owner = eyeShadowConfiguration;
        this.builder = configurationBuilder;
        this.index = i;
    }

    @Override
    public void run() {
        this.owner.applySetting(this.builder, this.index);
    }
}
