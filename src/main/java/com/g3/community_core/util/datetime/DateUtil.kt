package com.g3.community_core.util.datetime

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Dates as the community services send them (ISO-8601). */
object DateUtil {
    /** Whether the ISO date lies after now; an unreadable date is not in the future. */
    fun isFutureDate(date: String): Boolean {
        val instant = runCatching { Instant.parse(date) }.recoverCatching { OffsetDateTime.parse(date).toInstant() }.getOrNull()
            ?: return false
        return instant.isAfter(Instant.now())
    }

    /** The date, read with [pattern] or as ISO-8601, shown as "d MMM yyyy"; an unreadable date as given. */
    fun formatDate(date: String, pattern: String): String {
        val parsed = runCatching { OffsetDateTime.parse(date, DateTimeFormatter.ofPattern(pattern)) }
            .recoverCatching { OffsetDateTime.parse(date) }.getOrNull() ?: return date
        return parsed.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
    }
}
