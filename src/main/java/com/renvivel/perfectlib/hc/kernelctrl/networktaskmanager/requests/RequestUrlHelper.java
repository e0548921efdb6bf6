/*
 * Joins strings with commas and no spaces, rejecting a null or empty collection.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.utility.MoreCollections;

import java.util.Collection;
import java.util.Iterator;

public final class RequestUrlHelper {

	/**
	 * Example: ["a","b","c"] gives "a,b,c" and a single element gives it alone. The loop appends a
	 * comma only when another element follows, so there is never a trailing comma.
	 */
	public static String join(Collection<String> collection) {
		if (MoreCollections.isEmpty(collection)) {
			throw new IllegalArgumentException("collection is empty!");
		} else {
			Iterator<String> iterator = collection.iterator();
			StringBuilder stringBuilder = new StringBuilder();
			while (true) {
				stringBuilder.append(iterator.next());
				if (iterator.hasNext()) {
					stringBuilder.append(",");
				} else {
					return stringBuilder.toString();
				}
			}
		}
	}


	private RequestUrlHelper() {
		// Hidden constructor
	}
}
