package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;

/**
 * Corruption handler of the built-in database: the platform handler has deleted the corrupt file,
 * so the stored version is cleared and the next open imports the built-in database again.
 */
final class BuiltInErrorHandler extends DatabaseOpenHelper.CorruptionHandler {

    @Override
    void handleCorruption() {
        Log.error("database.ymk.DatabaseOpenHelper", "BuiltIn database corrupted, it will be imported again");
        QuickLaunchPreferenceHelper.setBuiltInContentVersion("");
    }
}
