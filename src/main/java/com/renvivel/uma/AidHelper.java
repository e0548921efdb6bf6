package com.renvivel.uma;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install id sent with the SDK's requests: made once, then kept in the SDK's preferences.
 */
public final class AidHelper {
    private static final String PREFERENCES = "uma_aid";
    private static final String KEY_AID = "aid";

    private AidHelper() {
    }

    public static synchronized String getAid(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String aid = preferences.getString(KEY_AID, null);
        if (aid == null) {
            aid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_AID, aid).apply();
        }
        return aid;
    }
}
