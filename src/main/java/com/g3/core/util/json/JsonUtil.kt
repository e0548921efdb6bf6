/*
 * Provides one shared, tolerant Json configuration, returned by getJson, and a helper that copies
 * a JsonObject with entries replaced.
 */
package com.g3.core.util.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@get:JvmName("jsonInstance")
val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
    explicitNulls = false
    coerceInputValues = true
}

/**
 * Returns a new object in which keys from updateValues are added or overwritten, and the receiver
 * is left unchanged.
 */
fun JsonObject.withUpdatedValues(updateValues: Map<String, JsonPrimitive>): JsonObject {
    val mutableJson = this.toMutableMap()
    updateValues.forEach { (key, value) ->
        mutableJson[key] = value
    }
    return JsonObject(mutableJson)
}

fun getJson(): Json {
    return json
}
