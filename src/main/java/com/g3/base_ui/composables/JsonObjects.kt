package com.g3.base_ui.composables

import org.json.JSONObject

/** A widget's meta (JSON text) as an object; text that is not a JSON object reads as an empty one. */
fun toJsonObject(json: String): JSONObject = runCatching { JSONObject(json) }.getOrElse { JSONObject() }
