/*
 * A cache loader that builds a ConfigurationBuilder for a BeautyMode on a cache miss. It goes
 * through the owning controller's createConfigurationBuilder with a fixed retainSettings choice,
 * then copies the flagged state of a base builder onto each result.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.cache.CacheLoader;

class ApplyEffectCtrl$1 extends CacheLoader<BeautyMode, ApplyEffectCtrl.ConfigurationBuilder> {
    /**
     * The flagged field is read at each load rather than captured once, so flagging this builder
     * later affects builders loaded after that point.
     */
    private ApplyEffectCtrl.ConfigurationBuilder base;
    private ApplyEffectCtrl owner;
    /**
     * Passed unchanged to every createConfigurationBuilder call this loader makes.
     */
    private boolean retainSettings;

    ApplyEffectCtrl$1(ApplyEffectCtrl applyEffectCtrl, boolean z, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder) {
        this.owner = applyEffectCtrl;
        this.retainSettings = z;
        this.base = configurationBuilder;
    }

    @Override
    public ApplyEffectCtrl.ConfigurationBuilder load(BeautyMode beautyMode) {
        ApplyEffectCtrl.ConfigurationBuilder builder = this.owner.createConfigurationBuilder(beautyMode, this.retainSettings);
        // Carry the base builder's flag over to each newly loaded builder.
        if (this.base.flagged) {
            builder.setFlagged();
        }
        return builder;
    }
}
