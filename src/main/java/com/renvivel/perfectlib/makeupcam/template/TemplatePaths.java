/*
 * Converts lists of path strings between JSON text, org.json JSONArray objects and Java lists,
 * treating empty strings as absent. The Gson paths share one Gson instance and the List<String>
 * type taken from StringListTypeToken, and they filter entries through StringPredicates.notEmpty.
 * The JSONArray helpers read items with optString and skip those that TextUtils reports empty.
 */
package com.renvivel.perfectlib.makeupcam.template;

import android.text.TextUtils;

import com.renvivel.common.guava.predicate.StringPredicates;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.gson.Gson;
import com.renvivel.thirdparty.com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("WeakerAccess")
public final class TemplatePaths
{
	private static final Gson gson = new GsonBuilder().create();
	/**
	 * Full generic type from the token subclass, so Gson knows the list holds strings.
	 */
	private static final Type stringListType = new StringListTypeToken().getType();

	public static List<String> parseStringList(String json)
	{
		if (TextUtils.isEmpty(json))
		{
			return Collections.emptyList();
		}

		// Gson gives null for input such as the JSON literal null, so that case is checked;
		// malformed JSON throws and is not caught here.
		final List<String> list = gson.fromJson(json, stringListType);

		if (list == null)
		{
			return Collections.emptyList();
		}

		// Returns an immutable copy holding only the entries StringPredicates.notEmpty accepts.
		return FluentIterable.from(list).filter(StringPredicates.notEmpty()).toList();
	}

	public static String firstString(JSONArray json)
	{
		if (json == null)
		{
			return "";
		}

		// optString gives an empty string when index 0 is missing, so an empty array also yields
		// "".
		final String first = json.optString(0);
		if (!TextUtils.isEmpty(first))
		{
			return first;
		}

		return "";
	}

	public static JSONArray singletonJsonArray(String first)
	{
		final JSONArray jsonArray = new JSONArray();
		if (!TextUtils.isEmpty(first))
		{
			jsonArray.put(first);
		}
		return jsonArray;
	}

	public static String serialize(List<String> list)
	{
		final ImmutableList<String> copy = FluentIterable.from(list).filter(StringPredicates.notEmpty()).toList();
		// The filtered copy is serialized, not the list that was passed in.
		return gson.toJson(copy, stringListType);
	}

	public static List<String> toStringList(JSONArray json)
	{
		if (json == null)
		{
			return Collections.emptyList();
		}

		final List<String> list = new ArrayList<>();
		final int length = json.length();
		for (int i = 0; i < length; i++)
		{
			// Missing entries come back as empty strings and are skipped like empty ones; the
			// result is a mutable ArrayList.
			final String item = json.optString(i);
			if (!TextUtils.isEmpty(item))
			{
				list.add(item);
			}
		}

		return list;
	}

	private TemplatePaths()
	{
	}
}
