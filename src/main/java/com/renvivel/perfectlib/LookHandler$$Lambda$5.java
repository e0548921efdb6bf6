/*
 * Exposes a single shared RxJava Action whose run only calls SettingHelper.saveSkuSetting.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$5 implements Action {
    private static final LookHandler$$Lambda$5 instance = new LookHandler$$Lambda$5();

    /**
     * There is no captured state, so the same static instance is returned on every call.
     */
    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        SettingHelper.saveSkuSetting();
    }

    private LookHandler$$Lambda$5() {}
}
