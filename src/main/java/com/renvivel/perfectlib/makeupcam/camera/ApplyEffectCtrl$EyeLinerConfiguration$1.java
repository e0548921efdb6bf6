/*
 * A Runnable that, when run, hands one captured MakeupColor to the owning EyeLinerConfiguration's
 * applyColor.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeLinerConfiguration$1 implements Runnable {
    private int index;
    private ApplyEffectCtrl.ConfigurationBuilder builder;
    private ApplyEffectCtrl.EyeLinerConfiguration owner;
    private YMKPrimitiveData.MakeupColor color;

    /**
     * Stores references without copying them, so later changes to the MakeupColor object are
     * visible when run executes.
     */
    ApplyEffectCtrl$EyeLinerConfiguration$1(ApplyEffectCtrl.EyeLinerConfiguration eyeLinerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor) {
        this.owner = eyeLinerConfiguration;
        this.builder = configurationBuilder;
        this.index = i;
        this.color = makeupColor;
    }

    @Override
    public void run() {
        this.owner.applyColor(this.color);
    }
}
