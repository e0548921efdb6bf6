/*
 * An Android Printer that sends each printed line to Log.debug under tag, with prefix prepended.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.util.Printer;

import com.renvivel.common.utility.Log;

final class ApplyEffectCtrl$3 implements Printer {
    private String prefix;
    private String tag;

    @Override
    public final void println(String str) {
        Log.debug(this.tag, this.prefix + str);
    }
}
