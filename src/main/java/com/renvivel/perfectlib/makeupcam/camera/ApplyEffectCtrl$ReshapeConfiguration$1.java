/*
 * A Runnable that, when run, asks the owning ReshapeConfiguration's controller to update the
 * owner's featureType with the captured index.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$ReshapeConfiguration$1 implements Runnable {
    private int index;
    private ApplyEffectCtrl.ReshapeConfiguration owner;

    ApplyEffectCtrl$ReshapeConfiguration$1(ApplyEffectCtrl.ReshapeConfiguration reshapeConfiguration, int i) {
        this.owner = reshapeConfiguration;
        this.index = i;
    }

    @Override
    public void run() {
        // controller and featureType are read from the owner at run time, not at construction.
        this.owner.controller.updateFeature(this.owner.featureType, this.index);
    }
}
