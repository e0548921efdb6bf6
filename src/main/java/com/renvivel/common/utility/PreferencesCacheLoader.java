package com.renvivel.common.utility;

import com.renvivel.thirdparty.com.google.common.cache.CacheLoader;

/**
 * Opens the database-backed preferences of a name the first time the name is asked for.
 */
final class PreferencesCacheLoader extends CacheLoader<String, DatabaseSharedPreferences> {
    @Override
    public DatabaseSharedPreferences load(String dbName) {
        return new DatabaseSharedPreferences(dbName);
    }
}
