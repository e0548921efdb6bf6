package com.g3.core.util.usersegment

private val missingValues = setOf("", "null", "undefined", "na", "n/a")

/** Whether a user field holds no real value (null, blank, or a placeholder such as "null"). */
fun isMissingValue(value: String?): Boolean = value == null || value.trim().lowercase() in missingValues

/** A display name shows when it is a real value with at least one letter. */
fun isValidDisplayName(name: String?): Boolean = !isMissingValue(name) && name!!.any { it.isLetter() }

/**
 * The user segment a widget slug names: the part after "segment=" (up to the next '&'), or null when
 * the slug carries none.
 */
fun String?.getUserSegment(): String? =
    this?.substringAfter("segment=", "")?.substringBefore("&")?.takeIf { it.isNotBlank() }
