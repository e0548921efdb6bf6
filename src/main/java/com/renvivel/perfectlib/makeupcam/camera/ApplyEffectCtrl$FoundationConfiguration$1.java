/*
 * A Runnable that, when run, applies one captured MakeupColor through the owning
 * FoundationConfiguration's applyColor.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$FoundationConfiguration$1 implements Runnable {
    private ApplyEffectCtrl.ConfigurationBuilder builder;
    private YMKPrimitiveData.MakeupColor color;
    private ApplyEffectCtrl.FoundationConfiguration owner;

    /**
     * Only references are captured, so run applies the MakeupColor object's contents as they are
     * at execution time.
     */
    ApplyEffectCtrl$FoundationConfiguration$1(ApplyEffectCtrl.FoundationConfiguration foundationConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, YMKPrimitiveData.MakeupColor makeupColor) {
        this.owner = foundationConfiguration;
        this.builder = configurationBuilder;
        this.color = makeupColor;
    }

    @Override
    public void run() {
        this.owner.applyColor(this.color);
    }
}
