/*
 * A Runnable that applies the setting at index to the builder through the owning
 * EyeContactConfiguration, then passes that setting's effectData to the owner's controller.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeContactConfiguration$1 implements Runnable {
    private int index;
    private ApplyEffectCtrl.ConfigurationBuilder builder;
    private ApplyEffectCtrl.EyeContactConfiguration owner;

    ApplyEffectCtrl$EyeContactConfiguration$1(ApplyEffectCtrl.EyeContactConfiguration eyeContactConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.owner = eyeContactConfiguration;
        this.builder = configurationBuilder;
        this.index = i;
    }

    @Override
    public void run() {
        this.owner.applySetting(this.builder, this.index);
        // The order matters: updateSetting receives effectData only after applySetting has run for
        // the same index, and the setting is fetched fresh from the builder.
        this.owner.controller.updateSetting(this.builder.getSetting(this.index).effectData);
    }
}
