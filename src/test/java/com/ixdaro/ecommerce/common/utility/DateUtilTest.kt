/*
 * Pins the default time zone to India (UTC+5:30) and the locale to English around each test, then
 * checks DateUtil's parsing, formatting and day arithmetic against fixed and today-relative dates.
 * Both defaults are JVM-wide, so @After puts back the values captured when the test instance was
 * made.
 */
package com.ixdaro.ecommerce.common.utility

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtilTest {
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun indianDevice() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // English makes day and month names come out as "Sat" and "Mar".
        Locale.setDefault(Locale.ENGLISH)
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun serverTimesAreUtcAndShowInTheDeviceZoneWhileDateOnlyTextKeepsItsDay() {
        // 20:00 UTC is 01:30 the next day in India.
        assertEquals("Sat, 06 Mar 2021", DateUtil.formatDate("2021-03-05T20:00:00.000Z", DateUtil.SERVER_DATE_FORMAT, "EEE, dd MMM yyyy"))
        assertEquals("6 Mar, 2021 at 1:30 AM", DateUtil.formatDate("2021-03-05T20:00:00.000Z", DateUtil.SERVER_DATE_FORMAT, "d MMM, yyyy 'at' h:mm a"))
        assertEquals("1990-03-05", DateUtil.convertDateFormat("05/03/1990", "dd/MM/yyyy", "yyyy-MM-dd"))
        // February has no 31st, so null is expected rather than a date rolled over into March.
        assertNull(DateUtil.formatDate("31/02/1990", "dd/MM/yyyy", "yyyy-MM-dd"))
        assertNull(DateUtil.formatDate("", "dd/MM/yyyy", "yyyy-MM-dd"))
        assertEquals("2021-03-05T20:00:00.000Z", DateUtil.formatDate(Date(DateUtil.getTimeInMillis("2021-03-05T20:00:00.000Z")), DateUtil.SERVER_DATE_FORMAT))
        // 21:30 minus 20:00 is 90 minutes, which is 5,400,000 ms.
        assertEquals(90 * 60_000L, DateUtil.getTimeDifference("2021-03-05T20:00:00.000Z", "2021-03-05T21:30:00.000Z"))
        assertEquals(0L, DateUtil.getTimeInMillis("not a date"))
    }

    @Test
    fun daysAgeAndDaySuffixesCountCalendarDays() {
        val today = LocalDate.now()
        // Each date is set to 23:59 local time, so the counts must follow calendar days rather
        // than elapsed 24-hour spans from now.
        fun dateOf(day: LocalDate) = Date.from(day.atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant())
        assertEquals(0, DateUtil.getDaysBetween(dateOf(today), today))
        assertEquals(1, DateUtil.getDaysBetween(dateOf(today.plusDays(1)), today))
        assertEquals(-2, DateUtil.getDaysBetween(dateOf(today.minusDays(2)), today))
        assertNull(DateUtil.getDaysBetween(null, today))

        val turnsEighteenTomorrow = today.minusYears(18).plusDays(1).toString()
        // Someone whose eighteenth birthday is tomorrow is still 17, and a birth date in the
        // future gives null.
        assertEquals(17, DateUtil.getAge(turnsEighteenTomorrow, "yyyy-MM-dd"))
        assertEquals(18, DateUtil.getAge(today.minusYears(18).toString(), "yyyy-MM-dd"))
        assertNull(DateUtil.getAge(today.plusDays(3).toString(), "yyyy-MM-dd"))

        val suffixes = listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31).map {
            // 06:00 UTC is 11:30 in India, so the local day matches the day written in the text.
            DateUtil.getDayOfMonthSuffix("2021-01-%02dT06:00:00.000Z".format(it), DateUtil.SERVER_DATE_FORMAT)
        }
        // 11, 12 and 13 take "th" although they end in 1, 2 and 3.
        assertEquals(listOf("st", "nd", "rd", "th", "th", "th", "th", "st", "nd", "rd", "st"), suffixes)
        assertEquals(LocalDate.of(2024, 2, 29), DateUtil.parseLocalDate("29-2-2024", inputPattern = "d-M-yyyy"))
        assertEquals("29/02/2024", DateUtil.formatLocalDate(LocalDate.of(2024, 2, 29), "dd/MM/yyyy"))
    }
}
