package com.renvivel.perfectlib.ymk.appconfig;

/**
 * What the SDK tells its server about itself with every request.
 */
public final class AppParams {

    public static final String platform = "Android";
    public static final String product = "YMK SDK";
    public static final String version = "1.0";
    public static final String versionType = "for Android";

    private AppParams() {
    }
}
