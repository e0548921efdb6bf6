package com.renvivel.perfectlib.ymk.widgetpool.aboutPage;

import com.renvivel.common.PfCommons;

/**
 * The package name of the app the SDK runs in.
 */
public final class PackageNameHelper {

    private PackageNameHelper() {
    }

    public static String getPackageName() {
        return PfCommons.getContext().getPackageName();
    }
}
