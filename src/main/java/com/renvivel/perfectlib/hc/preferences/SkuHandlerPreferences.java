/*
 * Stores one message digest per design id in a database-backed preferences store, under the key
 * "KEY_LIST_MESSAGE_DIGEST_" plus the id. Reads return "" for ids never written, and writes go
 * through a single synchronous commit.
 */
package com.renvivel.perfectlib.hc.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;

import java.util.Map;

public final class SkuHandlerPreferences {

	private static final BasicPreferences statusPreferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("SKU_HANDLER_STATUS_PREFERENCES"));

	/**
	 * A null designId throws. An id with no stored digest returns "", e.g. "d1" reads key
	 * KEY_LIST_MESSAGE_DIGEST_d1.
	 */
	public static String getMessageDigest(String designId) {
		if (designId == null) {
			throw new NullPointerException();
		}
		return statusPreferences.getString("KEY_LIST_MESSAGE_DIGEST_" + designId, "");
	}

	public static void clear() {
		statusPreferences.clear();
	}

	@SuppressLint("ApplySharedPref")
	public static void putMessageDigests(Map<String, String> designIdMessageDigestMap) {
		if (designIdMessageDigestMap == null) {
			throw new NullPointerException();
		}
		final SharedPreferences.Editor edit = statusPreferences.edit();
		// Every entry goes into the same editor, so all digests of the map land in one commit; a
		// null key is stored as the "..._null" key.
		for (Map.Entry<String, String> designIdMessageDigestEntry : designIdMessageDigestMap.entrySet()) {
			final String designId = designIdMessageDigestEntry.getKey();
			final String messageDigest = designIdMessageDigestEntry.getValue();
			edit.putString("KEY_LIST_MESSAGE_DIGEST_" + designId, messageDigest);
		}
		// commit writes synchronously, which is why the ApplySharedPref lint check is suppressed
		// above.
		edit.commit();
	}

	private SkuHandlerPreferences() {
		// Hidden constructor
	}
}
