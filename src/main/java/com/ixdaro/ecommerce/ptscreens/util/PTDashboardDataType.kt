/*
 * Tags which dashboard builder produced the data; none of the shown builders set NONE.
 */
package com.ixdaro.ecommerce.ptscreens.util

enum class PTDashboardDataType {
    PERIOD, // R.color.period_event
    PERIOD_IN,
    FERTILE_WINDOW, // R.color.fertile_window_event
    OVULATION_DAY_IN,
    OVULATION_DAY, // R.color.ovulation_day_event
    NONE
}
