/*
 * Reads optional fields from widget metadata JSON and fills URL placeholders; getAdobeKey and
 * isKeyEnabled both go through getExperiment.
 */
package com.g3.core.util.widget

import com.g3.core.util.firebase.FirebaseRemoteConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun getAdobeKey(widgetMetaJsonObject: JsonObject): String? {
    return try {
        // A missing experiment or adobekey gives ""; a non-primitive value makes jsonPrimitive
        // throw, and the catch turns that into null.
        getExperiment(widgetMetaJsonObject)?.get("adobekey")?.jsonPrimitive?.content ?: ""
    } catch (ex: Throwable) {
        null
    }
}

fun getExperiment(widgetMetaJsonObject: JsonObject): JsonObject? {
    // A non-object "experiment", such as a string, gives null.
    return if (widgetMetaJsonObject.containsKey("experiment") && widgetMetaJsonObject["experiment"] is JsonObject) {
        widgetMetaJsonObject["experiment"]?.jsonObject
    } else null
}

fun getNucleusAddToBagTag(widgetMetaJsonObject: JsonObject): String? {
    return try {
        widgetMetaJsonObject["nucleusAddToBagTag"]?.jsonPrimitive?.content ?: ""
    } catch (ex: Throwable) {
        null
    }
}

// Replaces each "{{key}}" placeholder in the url; returns "" when no key occurs in it.
fun applyTemplateParams(url: String, map: HashMap<String, Any?>): String {
    var text = ""
    map.keys.forEach {
        if (url.contains(it))
            // The test looks for the bare key, not "{{key}}"; e.g. url "p/{{id}}" with id=7 gives
            // "p/7", and a null value is written as "null".
            text = text.ifEmpty { url }.replace("{{$it}}", map[it].toString())
    }
    return text
}

fun isKeyEnabled(widgetMetaJsonObject: JsonObject): Boolean {
    return getExperiment(widgetMetaJsonObject)?.let {
        val key = if (it.containsKey("key"))
            it["key"]?.jsonPrimitive?.content.orEmpty()
        else
            ""

        // No experiment, or a blank key, counts as enabled.
        if (key.isNotBlank())
            FirebaseRemoteConfig.isEnabled(key)
        else
            true
    } ?: true
}
