/*
 * Subclassing TypeToken keeps List<String> available at runtime for Gson deserialization.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.List;

final class SkinCare$Preferences$1 extends TypeToken<List<String>> {
}
