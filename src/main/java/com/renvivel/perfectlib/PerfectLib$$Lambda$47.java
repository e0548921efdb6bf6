/*
 * Adapts a PreferenceHelper into an RxJava-style Consumer, so that a stream emitting init
 * responses can save each one through that helper.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PerfectLib$$Lambda$47 implements Consumer {
    private final PreferenceHelper preferenceHelper;

    private PerfectLib$$Lambda$47(PreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
    }

    public static Consumer create(PreferenceHelper preferenceHelper) {
        return new PerfectLib$$Lambda$47(preferenceHelper);
    }

    @Override
    public void accept(Object obj) {
        // Any emitted value that is not an InitResponse fails this cast with a ClassCastException
        // before anything is saved.
        this.preferenceHelper.saveInitResponse((InitResponse) obj);
    }
}
