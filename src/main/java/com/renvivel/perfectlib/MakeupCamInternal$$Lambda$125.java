/*
 * A stateless Consumer that passes each ConfigureData.EventData it receives to
 * MakeupCamInternal.access$42500 and emits nothing back.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$125 implements Consumer {
    /**
     * One shared instance is enough because the class has no fields, and getInstance always
     * returns it.
     */
    private static final MakeupCamInternal$$Lambda$125 instance = new MakeupCamInternal$$Lambda$125();

    private MakeupCamInternal$$Lambda$125() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.access$42500((MakeupCamInternal.ConfigureData.EventData) obj);
    }
}
