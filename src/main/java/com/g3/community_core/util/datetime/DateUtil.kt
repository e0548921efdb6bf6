package com.g3.community_core.util.datetime

import java.time.Instant
import java.time.OffsetDateTime

/** Dates as the community services send them (ISO-8601). */
object DateUtil {
    /** Whether the ISO date lies after now; an unreadable date is not in the future. */
    fun isFutureDate(date: String): Boolean {
        val instant = runCatching { Instant.parse(date) }.recoverCatching { OffsetDateTime.parse(date).toInstant() }.getOrNull()
            ?: return false
        return instant.isAfter(Instant.now())
    }
}
