/*
 * Builds an ApplyEffectCtrl.PayloadCreator from two ints, and each createPayload call passes them
 * with the given parameters to MakeupCamInternal.access$57600 and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$143 implements ApplyEffectCtrl.PayloadCreator {
    private final int arg$1;
    private final int arg$2;

    private MakeupCamInternal$$Lambda$143(int i, int i2) {
        this.arg$1 = i;
        this.arg$2 = i2;
    }

    public static ApplyEffectCtrl.PayloadCreator create(int i, int i2) {
        return new MakeupCamInternal$$Lambda$143(i, i2);
    }

    @Override
    public Object createPayload(ApplyEffectCtrl.PayloadCreatorParameters payloadCreatorParameters) {
        // The ints stay in create order, ahead of the parameters object.
        return MakeupCamInternal.access$57600(this.arg$1, this.arg$2, payloadCreatorParameters);
    }
}
