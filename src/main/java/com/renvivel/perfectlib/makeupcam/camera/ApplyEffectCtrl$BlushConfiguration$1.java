/*
 * A Runnable that applies one captured MakeupColor through the owning BlushConfiguration's
 * applyColor when it is run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$BlushConfiguration$1 implements Runnable {
    private int index;
    private ApplyEffectCtrl.ConfigurationBuilder builder;
    private ApplyEffectCtrl.BlushConfiguration owner;
    private YMKPrimitiveData.MakeupColor color;

    /**
     * Only references are stored, so run applies whatever the MakeupColor object holds when it
     * executes, not what it held at construction.
     */
    ApplyEffectCtrl$BlushConfiguration$1(ApplyEffectCtrl.BlushConfiguration blushConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor) {
        this.owner = blushConfiguration;
        this.builder = configurationBuilder;
        this.index = i;
        this.color = makeupColor;
    }

    @Override
    public void run() {
        this.owner.applyColor(this.color);
    }
}
