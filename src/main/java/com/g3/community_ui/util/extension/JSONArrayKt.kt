package com.g3.community_ui.util.extension

import org.json.JSONArray

/** The array's elements, in order. */
fun JSONArray.toObjectArray(): List<Any> = (0 until length()).map { get(it) }
