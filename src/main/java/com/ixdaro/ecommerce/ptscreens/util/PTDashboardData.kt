/*
 * Builds the PeriodTrackerDashboardData for each dashboard state: fertile window, ovulation day,
 * days until ovulation, period day and days until period. Each builder fills the title, subtitle
 * and description from App.sharedPreferencesManager, looked up by a string key and an R.string id.
 * It also sets a color, a Lottie raw resource, the caller's date and a PTDashboardDataType tag. If
 * sharedPreferencesManager is null, orEmpty turns every text into an empty string. The builders
 * share no state, so the caller picks one and supplies dayToShow.
 */
package com.ixdaro.ecommerce.ptscreens.util

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import java.time.LocalDate
import java.util.Locale

/**
 * dayToShow fills the "day" argument of the placeholder string, and the result is uppercased with
 * the device default locale, so day 3 shows as that string in capitals.
 */
fun fertileWindowDashboardData(
    date: LocalDate,
    dayToShow: Int
): PeriodTrackerDashboardData {
    return PeriodTrackerDashboardData(
        screenTitle = App.sharedPreferencesManager?.getLocalizedString("fertileWindow", R.string.fertile_window).orEmpty(),
        screenSubTitle = App.sharedPreferencesManager?.getFormattedString("postfixDayPlaceholder", R.string.prefix_day_placeholder, "day" to dayToShow).orEmpty().uppercase(Locale.getDefault()),
        screenDesc = App.sharedPreferencesManager?.getLocalizedString("goodTimeToConceive", R.string.good_time_to_conceive).orEmpty(),
        color = R.color.fertile_window_event,
        lottieRaw = R.raw.fertile_window,
        date = date,
        type = PTDashboardDataType.FERTILE_WINDOW
    )
}

/**
 * This builder takes no day count, and its title is left empty so the subtitle carries the label.
 */
fun getOvulationDayDashboardDetails(date: LocalDate): PeriodTrackerDashboardData {
    return PeriodTrackerDashboardData(
        screenTitle = "",
        screenSubTitle = App.sharedPreferencesManager?.getLocalizedString(
            "ovulationDay",
            R.string.ovulation_day
        ).orEmpty().split(" ").joinToString("\n") {
            // The label is split on single spaces, and each word is trimmed, passed through
            // capitalizeWords and put on its own line, so a two-word label renders as two lines.
            it.trim().capitalizeWords()
        },
        screenDesc = App.sharedPreferencesManager?.getLocalizedString(
            "bestChanceToConceive",
            R.string.best_chance_to_conceive
        ).orEmpty(),
        color = R.color.ovulation_day_event,
        lottieRaw = R.raw.ovulation_day,
        date = date,
        type = PTDashboardDataType.OVULATION_DAY
    )
}

fun ovulationDayInDashboardData(
    date: LocalDate,
    dayToShow: Int
): PeriodTrackerDashboardData {
    return PeriodTrackerDashboardData(
        screenTitle = App.sharedPreferencesManager?.getLocalizedString(
            "ovulationIn",
            R.string.ovulation_in
        ).orEmpty(),
        screenSubTitle = if (dayToShow > 1) {
            App.sharedPreferencesManager?.getFormattedString(
                "postfixDaysPlaceholder",
                R.string.postfix_days_placeholder,
                "day" to dayToShow
            ).orEmpty().uppercase(Locale.getDefault())
        } else {
            App.sharedPreferencesManager?.getFormattedString(
                "prefixDayPlaceholder",
                R.string.postfix_day_placeholder,
                "day" to dayToShow
            ).orEmpty()
        },
        screenDesc = App.sharedPreferencesManager?.getLocalizedString(
            "lowChanceToGetPregnant",
            R.string.low_chance_to_get_pregnant
        ).orEmpty(),
        color = R.color.transparent,
        date = date,
        lottieRaw = R.raw.anim_ovulation_in,
        type = PTDashboardDataType.OVULATION_DAY_IN
    )
}

/**
 * This uses the same subtitle key and uppercasing as fertileWindowDashboardData, but leaves the
 * description empty.
 */
fun periodDashboardData(date: LocalDate, dayToShow: Int): PeriodTrackerDashboardData {
    return PeriodTrackerDashboardData(
        screenTitle = App.sharedPreferencesManager?.getLocalizedString("period", R.string.period).orEmpty(),
        screenSubTitle = App.sharedPreferencesManager?.getFormattedString("postfixDayPlaceholder", R.string.prefix_day_placeholder, "day" to dayToShow).orEmpty().uppercase(Locale.getDefault()),
        screenDesc = "",
        color = R.color.period_event,
        lottieRaw = R.raw.period_anim,
        date = date,
        type = PTDashboardDataType.PERIOD
    )
}

/**
 * This uses the same plural and singular branching on dayToShow as ovulationDayInDashboardData. It
 * also reuses period_anim from periodDashboardData, with a transparent color.
 */
fun periodInDashboardData(
    date: LocalDate,
    dayToShow: Int
): PeriodTrackerDashboardData {
    return PeriodTrackerDashboardData(
        screenTitle = App.sharedPreferencesManager?.getLocalizedString("periodIn", R.string.period_in).orEmpty(),
        screenSubTitle = if (dayToShow > 1) {
            App.sharedPreferencesManager?.getFormattedString(
                "postfixDaysPlaceholder",
                R.string.postfix_days_placeholder,
                "day" to dayToShow
            ).orEmpty().uppercase(Locale.getDefault())
        } else {
            App.sharedPreferencesManager?.getFormattedString(
                "prefixDayPlaceholder",
                R.string.postfix_day_placeholder,
                "day" to dayToShow
            ).orEmpty()
        },
        screenDesc = App.sharedPreferencesManager?.getLocalizedString(
            "lowChanceToGetPregnant",
            R.string.low_chance_to_get_pregnant
        ).orEmpty(),
        color = R.color.transparent,
        date = date,
        lottieRaw = R.raw.period_anim,
        type = PTDashboardDataType.PERIOD_IN
    )
}
