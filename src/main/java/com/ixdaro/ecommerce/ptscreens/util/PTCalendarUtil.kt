package com.ixdaro.ecommerce.ptscreens.util

import com.ixdaro.ecommerce.common.utility.DateUtil
import java.time.LocalDate
import java.time.YearMonth

/**
 * Always fills 42 cells (six rows of seven, Sunday first), then may drop a trailing blank row,
 * leaving 35 or 42.
 */
fun buildCalendarGrid(date: LocalDate, selectedDate: LocalDate?): List<CalendarDateData> {
    var cells = mutableListOf<CalendarDateData>()

    val yearMonth = YearMonth.from(date)
    val lastDayOfMonth = yearMonth.lengthOfMonth()
    val firstDayOfMonth = date.withDayOfMonth(1)

    // ISO weekday, Monday is 1 and Sunday is 7, so it equals the number of blank cells before day
    // 1 in a Sunday-first row.
    val firstWeekDay = firstDayOfMonth.dayOfWeek.value
    val iterations = 1..42

    iterations.forEach { day ->
        if (firstWeekDay == 7) { // Start week from sunday
            if (day > lastDayOfMonth) {
                //If number of days are more than number of days in month then add space
                cells.add(CalendarDateData(date = null, text = "", isSelected = false))
            } else {
                //Showing days from same month
                val dateText = "$day-${yearMonth.monthValue}-${yearMonth.year}"
                // The date is built through text, so dateData's type and null handling follow
                // DateUtil.parseLocalDate.
                val dateData = DateUtil.parseLocalDate(dateText, inputPattern = "d-M-yyyy")
                cells.add(
                    CalendarDateData(
                        date = dateData,
                        text = day.toString(),
                        isSelected = selectedDate == dateData
                    )
                )
            }
        } else {
            // Example: the month starts on Wednesday, so firstWeekDay is 3; cells 1 to 3 are blank
            // and cell 4 is day 1. A 31-day month then fills cells 4 to 34.
            if (day <= firstWeekDay || day > lastDayOfMonth + firstWeekDay) {
                //If date is less than first week day then add space
                //If number of days are more than number of days in month then add space
                cells.add(CalendarDateData(date = null, text = "", isSelected = false))
            } else {
                //Showing days from same month
                val indexDate = day - firstWeekDay
                val dateText = "$indexDate-${yearMonth.monthValue}-${yearMonth.year}"
                val dateData = DateUtil.parseLocalDate(dateText, inputPattern = "d-M-yyyy")
                cells.add(
                    CalendarDateData(
                        date = dateData,
                        text = indexDate.toString(),
                        isSelected = selectedDate == dateData
                    )
                )
            }
        }
    }

    //Removing the last week with blank dates
    runCatching {
        // Only the final row is checked; at most one blank row is removed.
        val lastSevenItems = cells.takeLast(7)
        // Empty only when all seven of the last cells have a null date.
        if (lastSevenItems.dropLastWhile { it.date == null }.isEmpty()) {
            // Work on a copy so the indices, taken from the original list's size, stay fixed while
            // items are removed.
            val trimmedCells = cells.toMutableList()
            (1..7).forEach { n ->
                trimmedCells.removeAt(cells.size - n) //last n items
            }
            cells = trimmedCells
        }
    }

    return cells
}
