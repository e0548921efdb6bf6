package com.ixdaro.ecommerce.common.utility

import org.json.JSONArray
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

inline fun Double?.doubleOrZero(): Double = this ?: 0.0

inline fun Long?.longOrZero(): Long = this ?: 0L

/** Runs block on the string when it has text; a null or blank string gives null. */
inline fun <R> String?.letIfNotBlank(block: (String) -> R): R? = if (this.isNullOrBlank()) null else block(this)

inline fun Int?.intOrDefault(defaultValue: Int) = this ?: defaultValue

@Suppress("ImplicitNullableNothingType")
inline fun String.isEmptyOrBlank() = let {
    it.isEmpty() || it.isBlank()
}
