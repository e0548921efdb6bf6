package com.g3.community_core.util.extensions

/** This value unless it is null, else the fallback's. */
inline fun <T> T?.orElse(fallback: () -> T?): T? = this ?: fallback()

/** This text unless it is null or blank, else the fallback's. */
inline fun String?.orFallback(fallback: () -> String?): String? = if (isNullOrBlank()) fallback() else this

/** A name for display: each word capitalised. */
fun String?.toDisplayText(): String =
    orEmpty().split(' ').joinToString(" ") { word -> word.replaceFirstChar { it.uppercaseChar() } }

/** This text unless it is null or blank, else the fallback's. */
inline fun String?.orDefault(fallback: () -> String?): String? = if (isNullOrBlank()) fallback() else this

/** Whether the text is a JSON array. */
fun String?.isValidJsonArray(): Boolean = this != null && runCatching { org.json.JSONArray(this) }.isSuccess

/** Whether the text is a JSON object. */
fun String?.isValidJsonObject(): Boolean = this != null && runCatching { org.json.JSONObject(this) }.isSuccess
