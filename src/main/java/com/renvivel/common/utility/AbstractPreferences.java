/*
 * Wraps a SharedPreferences store chosen by the subclass. Each getter reads from it with the
 * caller's default. Each putter opens its own editor and applies it.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Shared preferences with the SDK's short helpers; subclasses say which store they use.
 */
public abstract class AbstractPreferences {

    protected abstract Object getPreferencesObject();

    protected abstract SharedPreferences getPreferences();

    /**
     * Opening an editor directly lets several changes be applied together; each put helper below
     * applies one change on its own.
     */
    public SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // failed write is not reported here.
        edit().putString(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return getPreferences().getStringSet(key, defValues);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public void remove(String key) {
        edit().remove(key).apply();
    }

    /**
     * Same as clearAll: it removes every key in one applied edit.
     */
    public void clear() {
        clearAll();
    }

    public void clearAll() {
        edit().clear().apply();
    }
}
