/*
 * Opens the app-private preferences file with the given name through the context held by
 * PfCommons; the class has only this static method.
 */
package com.renvivel.common.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;

/**
 * The app's private shared preferences of a name.
 */
final class SharedPreferencesProvider {

    private SharedPreferencesProvider() {
    }

    static SharedPreferences get(String name) {
        return PfCommons.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
