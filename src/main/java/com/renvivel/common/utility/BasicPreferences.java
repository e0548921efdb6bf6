/*
 * Backs AbstractPreferences with one SharedPreferences. That object is either looked up by name
 * through SharedPreferencesProvider or given directly, and both overrides return the same object.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

public class BasicPreferences extends AbstractPreferences
{
    private final SharedPreferences preferences;

    public BasicPreferences(String name)
    {
        preferences = SharedPreferencesProvider.get(name);
    }

    public BasicPreferences(DatabaseSharedPreferences preferences)
    {
        // Stores the caller's instance itself, so both sides share one preferences object.
        this.preferences = preferences;
    }

    @Override
    protected Object getPreferencesObject()
    {
        return preferences;
    }

    @Override
    final protected SharedPreferences getPreferences()
    {
        return preferences;
    }
}
