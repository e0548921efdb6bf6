/*
 * A Runnable that applies one captured MakeupColor through the owning EyeLashesConfiguration's
 * applyColor when it is run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeLashesConfiguration$1 implements Runnable {
    private int index;
    private ApplyEffectCtrl.ConfigurationBuilder builder;
    private ApplyEffectCtrl.EyeLashesConfiguration owner;
    private YMKPrimitiveData.MakeupColor color;

    /**
     * Only references are kept, so the color applied reflects the MakeupColor object's contents at
     * run time.
     */
    ApplyEffectCtrl$EyeLashesConfiguration$1(ApplyEffectCtrl.EyeLashesConfiguration eyeLashesConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor) {
        this.owner = eyeLashesConfiguration;
        this.builder = configurationBuilder;
        this.index = i;
        this.color = makeupColor;
    }

    @Override
    public void run() {
        this.owner.applyColor(this.color);
    }
}
