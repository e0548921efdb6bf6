/*
 * Gives downloads thread priority 2, the smaller of 2 and THREAD_PRIORITY_LOWEST (19).
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.os.Process;

public final class DownloadPriority {
    public static int getDownloadPriority() {
        return Math.min(2, Process.THREAD_PRIORITY_LOWEST);
    }

    private DownloadPriority() {
    }
}
