package com.g3.core.util.string

/** This string, or [default] when it is null. */
@JvmName("orDefaultOf")
fun String?.orDefault(default: String = ""): String = this ?: default

/** [value], or [default] when it is null. */
fun orDefault(value: String?, default: String): String = value ?: default

/** [value], or [fallback] when it is null or blank. */
fun orIfBlank(value: String?, fallback: String): String = if (value.isNullOrBlank()) fallback else value

/** A widget's own title, or the [fallback] label when it has none. */
fun titleOrDefault(title: String?, fallback: String): String = orIfBlank(title, fallback)

/** Runs [block] with the value when it is not null. */
inline fun <T, R> T?.ifNotNull(block: (T) -> R): R? = this?.let(block)

/**
 * A name made comparable: runs of spaces, '-' and '_' become one space when [collapseSeparators],
 * the ends are trimmed when [trimOuter], and the result is lower-cased.
 */
fun String.normalize(collapseSeparators: Boolean, trimOuter: Boolean): String {
    var value = this
    if (collapseSeparators) value = value.replace(Regex("[\\s_-]+"), " ")
    if (trimOuter) value = value.trim()
    return value.lowercase()
}

/** [value] trimmed and/or lower-cased as asked; null becomes "". */
fun normalizeString(value: String?, trim: Boolean, lowerCase: Boolean): String {
    var result = value.orEmpty()
    if (trim) result = result.trim()
    if (lowerCase) result = result.lowercase()
    return result
}

/** The identifier records are kept under: lower-case, without spaces. */
fun formatIdentifier(identifier: String?): String? = identifier?.trim()?.lowercase()?.replace(Regex("\\s+"), "")
