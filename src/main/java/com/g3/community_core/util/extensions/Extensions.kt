package com.g3.community_core.util.extensions

/** This value unless it is null, else the fallback's. */
inline fun <T> T?.orElse(fallback: () -> T): T = this ?: fallback()

/** This text unless it is null or blank, else the fallback's. */
inline fun String?.ifNullOrEmpty(fallback: () -> String?): String? = if (isNullOrBlank()) fallback() else this

/** The URI's query value for [key]. */
fun android.net.Uri.queryParam(key: String): String? = getQueryParameter(key)

/** A name for display: each word capitalised. */
fun String?.toDisplayText(): String =
    orEmpty().split(' ').joinToString(" ") { word -> word.replaceFirstChar { it.uppercaseChar() } }

/** Whether the text is a JSON array. */
fun String?.isValidJsonArray(): Boolean = this != null && runCatching { org.json.JSONArray(this) }.isSuccess

/** Whether the text is a JSON object. */
fun String?.isValidJsonObject(): Boolean = this != null && runCatching { org.json.JSONObject(this) }.isSuccess

/** The text with its first letter in capitals. */
fun String.capitalized(): String = replaceFirstChar { it.uppercaseChar() }

/** Whether the text is not a date as DateUtil.formatDate shows one ("d MMM yyyy"). */
fun String.isInvalidDate(): Boolean = runCatching {
    java.time.LocalDate.parse(this, java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.ENGLISH))
}.isFailure

/** A post's text for display: line breaks made plain, outer blanks trimmed. */
fun String.normalizeContent(): String = replace("\r\n", "\n").trim()

/** The shown text to share, else the fallback's when it is blank. */
inline fun CharSequence?.toShareText(fallback: () -> String): String? = this?.toString()?.takeIf { it.isNotBlank() } ?: fallback()
