package com.renvivel.common.utility;

import android.widget.Toast;

import com.renvivel.common.PfCommons;

/**
 * Shows a short toast in place of the one shown before.
 */
final class ShowToastTask implements Runnable {

    private final String text;

    ShowToastTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }
        ToastUtils.toast = Toast.makeText(PfCommons.getContext(), text, Toast.LENGTH_SHORT);
        ToastUtils.toast.show();
    }
}
