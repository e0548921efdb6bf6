/*
 * Captures the generic type List<String> so Gson can read and write lists of strings.
 */
package com.renvivel.perfectlib.makeupcam.template;

import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>>
{
}
