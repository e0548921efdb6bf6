/*
 * A cache loader that answers a miss for any Integer key, whatever its value, with a new Setting
 * from the no-argument constructor, so each loaded key gets its own Setting object.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.com.google.common.cache.CacheLoader;

class ApplyEffectCtrl$ConfigurationBuilder$1 extends CacheLoader<Integer, ApplyEffectCtrl.Setting> {
    private ApplyEffectCtrl.ConfigurationBuilder builder;

    ApplyEffectCtrl$ConfigurationBuilder$1(ApplyEffectCtrl.ConfigurationBuilder configurationBuilder) {
        this.builder = configurationBuilder;
    }

    @Override
    public ApplyEffectCtrl.Setting load(Integer num) {
        return new ApplyEffectCtrl.Setting();
    }
}
