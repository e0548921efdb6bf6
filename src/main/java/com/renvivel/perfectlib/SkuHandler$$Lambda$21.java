/*
 * RxJava Action whose run calls SettingHelper.saveCountryBackup; it carries no state, so one
 * shared instance serves all callers.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$21 implements Action {
    private static final SkuHandler$$Lambda$21 instance = new SkuHandler$$Lambda$21();

    private SkuHandler$$Lambda$21() {
    }

    public static Action getInstance() {
        return instance;
    }

    /**
     * Only run triggers the save, and calling getInstance alone does nothing.
     */
    public final void run() {
        SettingHelper.saveCountryBackup();
    }
}
