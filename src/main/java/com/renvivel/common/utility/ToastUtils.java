/*
 * Wraps the text in a ShowToastTask and passes it to PfCommons.runOnUiThread instead of showing it
 * directly.
 */
package com.renvivel.common.utility;

import android.widget.Toast;

import com.renvivel.common.PfCommons;

public final class ToastUtils {

    static Toast toast;

    public static void showToast(final String text) {
        PfCommons.runOnUiThread(new ShowToastTask(text));
    }

    private ToastUtils() {
    }
}
