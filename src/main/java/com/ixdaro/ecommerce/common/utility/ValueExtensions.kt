package com.ixdaro.ecommerce.common.utility

import android.webkit.URLUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

// Value helpers of ExtensionsUtilsKt that the data models use, kept apart so that the models compile before the rest of it.

fun String?.removeWhitespaceLower(): String {
    return this?.replace("\\s".toRegex(), "")?.lowercase(Locale.ROOT) ?: ""
}

fun JSONArray.toObjectArray(): Array<Any?> {
    return Array(this.length()) {
        this[it]
    }
}

fun JSONArray.toStringSet(): Set<String> {
    val list = this.toObjectArray()
    return list.map { it.toString() }.toSet()
}

inline fun Int?.intOrZero(): Int = this ?: 0

fun Int?.isNullOrZero(): Boolean = this == null || this == 0

inline fun Double?.doubleOrZero(): Double = this ?: 0.0

inline fun Long?.longOrZero(): Long = this ?: 0L

/** Runs block on the string when it has text; a null or blank string gives null. */
inline fun <R> String?.letIfNotBlank(block: (String) -> R): R? = if (this.isNullOrBlank()) null else block(this)

/** The same, under the name the home widgets call it by. */
inline fun <R> String?.runIfNotBlank(block: (String) -> R): R? = letIfNotBlank(block)

inline fun Int?.intOrDefault(defaultValue: Int) = this ?: defaultValue

@Suppress("ImplicitNullableNothingType")
inline fun String.isEmptyOrBlank() = let {
    it.isEmpty() || it.isBlank()
}

fun JsonObject.getJsonStringOrNull(keyName: String) : String? = try {
    this.get(keyName)?.asString
} catch (e: Exception) {
    null
}

fun JsonArray?.jsonArrayToList() : List<String> {
    return this?.let {
        try {
            // A malformed array or non-string elements make Gson throw, which is logged and gives
            // an empty list.
            Gson().fromJson(it, Array<String>::class.java).toList()
        }catch (e : Exception){
            ExceptionLogger.log(e)
            listOf()
        }
    }?:listOf()
}

fun List<String?>?.joinPipeSeparated(shouldAddPrefix: Boolean = true): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    val stringBuilder = StringBuilder()
    if (shouldAddPrefix) {
        // A "|" is written before every kept tag, including the first one after the prefix. ["x",
        // null, "y"] gives "and|x|y", or "x|y" without the prefix; null and blank tags are
        // skipped.
        stringBuilder.append("and")
    }
    this.forEach { tag ->
        if (tag.isNullOrBlank().not()) {
            if (stringBuilder.isBlank().not()) {
                stringBuilder.append("|")
            }
            stringBuilder.append(tag)
        }
    }
    return stringBuilder.toString()
}

inline fun <reified T> List<T>?.emptyIfNull(): List<T> = if (this.isNullOrEmpty()) listOf() else this

inline fun String?.isUrl(): Boolean = this != null && ((this == "/") || this.startsWith("/") || URLUtil.isValidUrl(this))

/** Whether [text] is a link or holds one (a widget's meta text with a web address in it). */
@JvmName("isOrHoldsUrl")
fun isUrl(text: String?): Boolean = text.isUrl() || (text != null && android.util.Patterns.WEB_URL.matcher(text).find())

fun String.toSlugKey() =
    this.lowercase().replace("(?<=\\w) (?=\\w)".toRegex(), "_").replace("-",
        "_").replace("[^a-z0-9_,]".toRegex(), "")

fun Instant.toDate(): Date {
    val pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    val locale = Locale.ENGLISH
    // Formatting and parsing use the same default time zone, so the instant survives the round
    // trip, but sub-second precision is dropped by the pattern.
    return SimpleDateFormat(pattern, locale).parse(SimpleDateFormat(pattern, locale).format(Date.from(this)))
}

/** A new value naming one app session (a random UUID), as the product page starts one. */
fun generateSessionValue(): String = java.util.UUID.randomUUID().toString()

/** Whether the text is a JSON object, as a plain call (`isValidJson(link)`). */
fun isValidJson(value: String?): Boolean = value.isValidJson()

/** Whether the route JSON names a destination the router can open. */
fun org.json.JSONObject.isValidRoute(): Boolean = optString("destination").isNotBlank()
