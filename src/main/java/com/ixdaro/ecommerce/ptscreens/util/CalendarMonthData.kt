/*
 * Mirrors buildCalendarGrid's inputs: a date inside the month and an optional selected date.
 */
package com.ixdaro.ecommerce.ptscreens.util

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class CalendarMonthData(
    @SerializedName("date") val date: LocalDate,
    @SerializedName("selectedDate") val selectedDate: LocalDate?
)
