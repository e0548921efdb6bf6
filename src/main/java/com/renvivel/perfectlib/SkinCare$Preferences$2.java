/*
 * Subclassing TypeToken keeps Map<String, String> available at runtime for Gson to read
 * string-to-string maps.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.Map;

final class SkinCare$Preferences$2 extends TypeToken<Map<String, String>> {
}
