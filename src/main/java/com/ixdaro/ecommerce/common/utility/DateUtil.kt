package com.ixdaro.ecommerce.common.utility

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reading and writing the dates the servers send and the screens show. A pattern that ends in a
 * quoted 'Z' (the servers' "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") is a UTC time; every other pattern is
 * read and written in the device's time zone.
 */
object DateUtil {

    const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun formatter(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.getDefault()).apply {
            isLenient = false
            if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
        }

    /** The text of [createdAt] (written as [createdAtFormat]) rewritten as [displayFormat]; null when it can't be read. */
    fun formatDate(createdAt: String?, createdAtFormat: String, displayFormat: String): String? {
        val date = parseDate(createdAt, createdAtFormat) ?: return null
        return formatter(displayFormat).format(date)
    }

    fun formatDate(date: Date, pattern: String): String = formatter(pattern).format(date)

    fun convertDateFormat(date: String?, inputFormat: String, outputFormat: String): String? =
        formatDate(date, inputFormat, outputFormat)

    fun convertDate(date: String?, inputFormat: String, outputFormat: String): String? =
        formatDate(date, inputFormat, outputFormat)

    fun changeDateFormat(date: String?, inputFormat: String, outputFormat: String): String? =
        formatDate(date, inputFormat, outputFormat)

    fun parseDate(date: String?, pattern: String): Date? {
        if (date.isNullOrBlank()) return null
        return try {
            formatter(pattern).parse(date.trim())
        } catch (e: ParseException) {
            null
        }
    }

    /** Milliseconds since the epoch of a server time, 0 when it can't be read. */
    fun getTimeInMillis(date: String?, pattern: String = SERVER_DATE_FORMAT): Long = parseDate(date, pattern)?.time ?: 0L

    /** How much later [to] is than [from] (both server times), in milliseconds. */
    fun getTimeDifference(from: String?, to: String?): Long = getTimeInMillis(to) - getTimeInMillis(from)

    fun differenceBetween(from: String?, to: String?): Long = getTimeDifference(from, to)

    fun getCurrentDate(): LocalDate = LocalDate.now()

    fun parseLocalDate(date: String?, inputPattern: String): LocalDate? {
        if (date.isNullOrBlank()) return null
        return try {
            LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern(inputPattern, Locale.getDefault()))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun formatLocalDate(date: LocalDate, pattern: String): String =
        date.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

    /** Whole days from [today] until [date] (0 the same day, 1 tomorrow, negative once past); null without a date. */
    fun getDaysBetween(date: Date?, today: LocalDate): Int? {
        date ?: return null
        val day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        return ChronoUnit.DAYS.between(today, day).toInt()
    }

    /** Full years from a birth date to today; null when the date can't be read or lies ahead. */
    fun getAge(dateOfBirth: String?, pattern: String): Int? {
        val date = parseDate(dateOfBirth, pattern) ?: return null
        val birthDay = date.toInstant().atZone(formatter(pattern).timeZone.toZoneId()).toLocalDate()
        val today = getCurrentDate()
        if (birthDay.isAfter(today)) return null
        return Period.between(birthDay, today).years
    }

    /** "st", "nd", "rd" or "th" for the day of the month of the date (in the device's zone). */
    fun getDayOfMonthSuffix(date: String?, pattern: String): String {
        val parsed = parseDate(date, pattern) ?: return ""
        val day = parsed.toInstant().atZone(ZoneId.systemDefault()).dayOfMonth
        if (day in 11..13) return "th"
        return when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }
}
