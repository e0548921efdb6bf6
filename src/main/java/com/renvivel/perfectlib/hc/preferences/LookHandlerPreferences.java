package com.renvivel.perfectlib.hc.preferences;

import android.annotation.SuppressLint;

import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;

public final class LookHandlerPreferences {

	private static final BasicPreferences statusPreferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("LookHandlerStatusPreferences"));

	public static final BasicPreferences lookModifiedDatePreferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("LookHandlerLookModifiedDatePreferences"));

	/**
	 * @return The messageDigest of the last look list.
	 */
	public static String getMessageDigest() {
		// Returns an empty string when no digest has been saved yet.
		return statusPreferences.getString("LOOK_LIST_MESSAGE_DIGEST", "");
	}

	/**
	 * Clears only the status preferences. lookModifiedDatePreferences keeps its values.
	 */
	/** The look list's last-modified mark of the last sync; empty before any. */
	public static String getLastModified() {
		return statusPreferences.getString("LOOK_LIST_LAST_MODIFIED", "");
	}

	@SuppressLint("ApplySharedPref")
	public static void setLastModified(String lastModified) {
		statusPreferences.edit().putString("LOOK_LIST_LAST_MODIFIED", lastModified).commit();
	}

	public static void clear() {
		statusPreferences.clear();
	}

	/**
	 * @param messageDigest The messageDigest of the look list to save.
	 */
	@SuppressLint("ApplySharedPref")
	public static void setMessageDigest(String messageDigest) {
		// commit() writes synchronously, so the digest is stored before this method returns.
		statusPreferences.edit().putString("LOOK_LIST_MESSAGE_DIGEST", messageDigest).commit();
	}

	private LookHandlerPreferences() {
		// Hidden constructor
	}

}
