package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.common.PfCommons;

/**
 * Where the SDK keeps what it downloads: the app's private files folder.
 */
final class DownloadStorage {

    private DownloadStorage() {
    }

    static String getRootPath() {
        return PfCommons.getContext().getFilesDir().getAbsolutePath();
    }
}
