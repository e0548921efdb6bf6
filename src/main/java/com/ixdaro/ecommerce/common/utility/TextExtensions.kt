package com.ixdaro.ecommerce.common.utility

import org.json.JSONObject
import java.util.Locale

// Checks and conversions of texts, numbers and JSON.

/** Whether the text is a JSON object. */
fun String?.isValidJson(): Boolean = this != null && runCatching { JSONObject(this) }.isSuccess

fun String?.isJson(): Boolean = isValidJson()

/** An id as a CTA's JSON gives it, without surrounding spaces or quotes. */
fun String.toCleanId(): String = trim().trim('"', '\'').trim()


fun String?.isJsonObjectString(): Boolean = isValidJson()

/** The text read as a JSON object, or null when it is not one. */
fun String?.toJsonObject(): JSONObject? = this?.let { runCatching { JSONObject(it) }.getOrNull() }

/** Each word with its first letter in capitals ("rose gold" → "Rose Gold"). */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } }


/** Whether a count the backend sent as text is missing, blank or zero. */
fun String?.isNullOrEmptyValue(): Boolean = isNullOrBlank() || this!!.trim().toDoubleOrNull() == 0.0

fun String?.isBlankOrNullText(): Boolean = isNullOrBlank() || equals("null", ignoreCase = true)

/** [block] applied to the text when it is neither null nor blank, else null. */
inline fun <R> String?.ifNotNullOrBlank(block: (String) -> R): R? = if (isNullOrBlank()) null else block(this!!)


fun String?.equalsAny(vararg values: String): Boolean = this != null && values.any { it.equals(this, ignoreCase = true) }


fun String?.containsAnyOf(vararg values: String): Boolean = this != null && values.any { contains(it, ignoreCase = true) }


fun <T> T?.isOneOf(vararg values: T): Boolean = this != null && this in values

fun <E : Enum<E>> E?.enumMatchesAny(vararg values: E): Boolean = this != null && this in values

fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero(): Double = this ?: 0.0

fun String?.toDoubleOrZero(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** [block] run on the text when it is not empty (its result), else null: an empty text changes nothing. */
inline fun <R> String.letIfNotEmpty(block: (String) -> R): R? = if (isNotEmpty()) block(this) else null


/** The value when [predicate] holds for it, else null. */
inline fun <T> T.takeIfMatches(predicate: (T) -> Boolean): T? = if (predicate(this)) this else null

/** The texts that are not blank, trimmed. */
fun List<String>.withoutEmptyItems(): List<String> = map { it.trim() }.filter { it.isNotEmpty() }

/** The comma-separated entries of [value] that are among [allowed] (a flag's list of enabled versions), trimmed. */
fun splitString(value: String?, allowed: Array<String>): List<String> =
    value.orEmpty().split(",").map { it.trim() }.filter { it in allowed }

/** A count as shoppers read it: "950", "1.2K", "3.4M". */
fun Int.toCountText(): String = when {
    this >= 1_000_000 -> trimDecimal(this / 1_000_000.0) + "M"
    this >= 1_000 -> trimDecimal(this / 1_000.0) + "K"
    else -> toString()
}

private fun trimDecimal(value: Double): String =
    String.format(Locale.ENGLISH, "%.1f", Math.floor(value * 10) / 10).removeSuffix(".0")

/** Whether the text is a full web address. */
fun String?.isValidUrl(): Boolean = !isNullOrBlank() && android.webkit.URLUtil.isValidUrl(this) && android.webkit.URLUtil.isNetworkUrl(this)

/** The text, or [default] when it is null or empty. */
fun String?.orIfEmpty(default: String): String = if (isNullOrEmpty()) default else this

/** Whether the device runs Android 7 (Nougat) or later. */
fun isAtLeastNougat(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N

/** The text as searches compare it: trimmed, lower-cased, inner spaces collapsed (a missing text gives ""). */
fun String?.normalizeText(): String = orEmpty().trim().lowercase().replace(Regex("\\s+"), " ")

/** A value as the analytics report it: trimmed and in lower case ("Credit/Debit Card" gives "credit/debit card"). */
fun String.formatForAnalytics(): String = trim().lowercase(Locale.ROOT)

/** Whether the text is a web address (a deep link the router turns into route JSON), not route JSON itself. */
fun String?.isDeepLinkUrl(): Boolean = this != null && (startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true))

/** Whether the route JSON names a destination for the router. */
fun JSONObject.hasRouteDestination(): Boolean = optString("destination").isNotBlank()

/** The parts joined by commas ("a,b,c"), as the order's meta reports the active experiments. */
fun List<String>.toCommaSeparated(): String = joinToString(",")

/** The parts as one analytics value ("a|b|c"), lower-cased unless [keepCase]. */
fun List<String>.toAnalyticsString(keepCase: Boolean = false): String =
    joinToString("|").let { if (keepCase) it else it.formatForAnalytics() }
