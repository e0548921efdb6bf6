package com.g3.core.shared

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** The pattern of the server's timestamps with an offset, e.g. 2024-05-01T10:00:00.000+05:30. */
private const val OFFSET_PATTERN = "uuuu-MM-dd'T'HH:mm:ss.SSSXXX"
private const val LOCAL_PATTERN = "uuuu-MM-dd'T'HH:mm:ss"

/** The pattern [date] is written in, among the forms the services send. */
fun dateFormatterFor(date: String): String = when {
    Regex("""\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2}\.\d{3}([+-]\d{2}:\d{2}|Z)""").matches(date) -> OFFSET_PATTERN
    Regex("""\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2}""").matches(date) -> LOCAL_PATTERN
    Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}:\d{2}""").matches(date) -> "uuuu-MM-dd HH:mm:ss"
    else -> "uuuu-MM-dd"
}

/** A timestamp brought to one of the known forms: a trailing "Z" becomes +00:00, micro-seconds are cut to millis. */
fun normalizeDate(date: String?): String? {
    if (date.isNullOrBlank()) return null
    var value = date.trim().replace(Regex("""(\.\d{3})\d+"""), "$1")
    if (value.endsWith("Z")) value = value.dropLast(1) + "+00:00"
    return value
}

private fun parse(date: String, pattern: String): LocalDateTime? = runCatching {
    val formatter = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)
    when {
        pattern.contains("XXX") -> OffsetDateTime.parse(date, formatter).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        pattern.contains("HH") -> LocalDateTime.parse(date, formatter)
        else -> java.time.LocalDate.parse(date, formatter).atStartOfDay()
    }
}.getOrNull()

/** [date] (written in [inputFormat]) rewritten in [outputFormat]; "" when it can't be read. */
fun formatDate(date: String?, outputFormat: String, inputFormat: String = dateFormatterFor(normalizeDate(date).orEmpty())): String {
    val value = normalizeDate(date) ?: return ""
    return parse(value, inputFormat)?.format(DateTimeFormatter.ofPattern(outputFormat, Locale.ENGLISH)).orEmpty()
}

/** [formatDate] with the arguments in the order the widget code gives them. */
fun reformatDate(date: String, outputFormat: String, inputFormat: String): String = formatDate(date, outputFormat, inputFormat)

/** A timestamp with an offset, in local time written in [outputFormat]; null when it can't be read. */
fun reformatDateWithZone(date: String, outputFormat: String): String? =
    formatDate(date, outputFormat).takeIf { it.isNotEmpty() }

/** Whole days from [now] (in [nowFormat]) to [end] (in [endFormat]); null when either can't be read. */
fun convert(now: String, end: String, nowFormat: String, endFormat: String): Int? {
    val start = parse(normalizeDate(now) ?: return null, nowFormat.replace("yyyy", "uuuu")) ?: parse(now.take(19), LOCAL_PATTERN) ?: return null
    val finish = parse(normalizeDate(end) ?: return null, endFormat) ?: return null
    return ChronoUnit.DAYS.between(start.toLocalDate(), finish.toLocalDate()).toInt()
}
