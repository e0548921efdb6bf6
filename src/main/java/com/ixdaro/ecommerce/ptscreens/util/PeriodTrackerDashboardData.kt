package com.ixdaro.ecommerce.ptscreens.util

import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import java.time.LocalDate

/** What the period tracker dashboard shows for a day: its texts, colour and animation, and the state it is in. */
data class PeriodTrackerDashboardData(
    val screenTitle: String,
    val screenSubTitle: String,
    val screenDesc: String,
    @ColorRes val color: Int,
    @RawRes val lottieRaw: Int,
    val date: LocalDate,
    val type: PTDashboardDataType
)
