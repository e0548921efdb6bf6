package com.renvivel.perfectlib.hc.preferences;

import android.annotation.SuppressLint;

import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;

public final class NailLookHandlerPreferences {
	private static final BasicPreferences lookTreePreferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("NailLookTreePreferences"));

	public static final BasicPreferences lookModifiedDatePreferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("NailLookHandlerLookModifiedDatePreferences"));

	/**
	 * Unlike LookHandlerPreferences.clear, this also clears the modified-date preferences.
	 */
	public static void clear() {
		lookTreePreferences.clear();
		lookModifiedDatePreferences.clear();
	}

	/**
	 * @return The messageDigest of the last look list.
	 */
	public static String getMessageDigest() {
		return lookTreePreferences.getString("LOOK_LIST_MESSAGE_DIGEST", "");
	}

	/**
	 * @return the saved look list items, or null if none
	 */
	public static String getLookItems() {
		return lookTreePreferences.getString("LOOK_LIST_ITEMS", null);
	}

	/**
	 * Remove messageDigest in shared preference
	 */
	public static void removeMessageDigest() {
		// Removes only the digest and keeps the saved items.
		lookTreePreferences.remove("LOOK_LIST_MESSAGE_DIGEST");
	}

	/**
	 * @param messageDigest The messageDigest of the look list to save.
	 * @param lookListItems The look list items to save.
	 */
	@SuppressLint("ApplySharedPref")
	public static void saveLookList(String messageDigest, String lookListItems) {
		// The digest and the items are committed in one edit, so they are saved together as a
		// pair.
		lookTreePreferences.edit()
		                   .putString("LOOK_LIST_MESSAGE_DIGEST", messageDigest)
		                   .putString("LOOK_LIST_ITEMS", lookListItems)
		                   .commit();
	}

	private NailLookHandlerPreferences() {
		// Hidden constructor
	}
}
