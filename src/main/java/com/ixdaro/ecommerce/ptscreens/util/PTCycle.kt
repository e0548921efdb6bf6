package com.ixdaro.ecommerce.ptscreens.util

import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The codes answered to each question (its chosen choices'), by question id. */
fun List<QuestionnaireResponse>.answers(): Map<String, List<String>> =
    filter { it.id != null }.associate { response ->
        response.id!! to response.choices.orEmpty().filter { it.isSelected == true }.mapNotNull { it.code }
    }

/**
 * What the dashboard shows on [today] for a cycle of [cycleLength] days whose period, of [periodLength] days, last
 * began on [lastPeriodStart]: the period's day, the days to the fertile window's and ovulation's, or to the next
 * period (ovulation 14 days before it, the fertile window the five days before ovulation).
 */
fun cycleDashboardData(today: LocalDate, lastPeriodStart: LocalDate, cycleLength: Int, periodLength: Int): PeriodTrackerDashboardData {
    val day = Math.floorMod(ChronoUnit.DAYS.between(lastPeriodStart, today), cycleLength.toLong()).toInt()
    val ovulation = today.plusDays((cycleLength - day - 14).toLong())
    val toOvulation = ChronoUnit.DAYS.between(today, ovulation).toInt()
    return when {
        day < periodLength -> periodDashboardData(today, day + 1)
        toOvulation == 0 -> getOvulationDayDashboardDetails(today)
        toOvulation in 1..5 -> fertileWindowDashboardData(today, 6 - toOvulation)
        toOvulation > 5 -> ovulationDayInDashboardData(today, toOvulation)
        else -> periodInDashboardData(today, cycleLength - day)
    }
}
