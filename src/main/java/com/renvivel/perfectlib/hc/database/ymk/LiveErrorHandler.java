package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.common.utility.Log;

/**
 * Corruption handler of the live database: the platform handler has deleted the corrupt file, and
 * the next open creates the schema again from the contract.
 */
final class LiveErrorHandler extends DatabaseOpenHelper.CorruptionHandler {

    @Override
    void handleCorruption() {
        Log.error("database.ymk.DatabaseOpenHelper", "Live database corrupted, it will be created again");
    }
}
