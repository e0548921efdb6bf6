package com.renvivel.common.utility;

import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Gson type of a set of strings.
 */
final class StringSetTypeToken extends TypeToken<Set<String>> {
}
