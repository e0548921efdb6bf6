/*
 * One cell of buildCalendarGrid's output; padding cells have a null date, empty text and no
 * selection.
 */
package com.ixdaro.ecommerce.ptscreens.util

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class CalendarDateData(
    @SerializedName("date") val date: LocalDate?,
    @SerializedName("text") val text: String,
    @SerializedName("isSelected") val isSelected: Boolean
)
