/*
 * Comparator over EffectId values whose ordering is computed by MakeupCamInternal.access$50500
 * using the captured LiveSettingCtrl.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Comparator;

final class MakeupCamInternal$$Lambda$107 implements Comparator {
    private final LiveSettingCtrl arg$1;

    private MakeupCamInternal$$Lambda$107(LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = liveSettingCtrl;
    }

    public static Comparator create(LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$107(liveSettingCtrl);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to EffectId, so comparing any other type throws
        // ClassCastException; the sign of the result decides the order.
        return MakeupCamInternal.access$50500(this.arg$1, (EffectId) obj, (EffectId) obj2);
    }
}
