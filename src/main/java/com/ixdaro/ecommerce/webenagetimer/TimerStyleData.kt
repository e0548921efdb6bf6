package com.ixdaro.ecommerce.webenagetimer

import android.graphics.Color
import com.webengage.sdk.android.actions.render.PushNotificationData

/**
 * What a timer push ("template_type" timer or bar in its custom data) counts down to and how: its end (epoch ms,
 * "timer_end_time"), the chronometer's format ("timer_format"), the timer's colour ("timer_color"), whether a Dismiss
 * button shows ("show_dismiss") and the progress bar's tints ("progress_color", "progress_bg_color").
 */
class TimerStyleData(private val pushNotificationData: PushNotificationData) {
    private val customData = pushNotificationData.customData

    val endTime: Long = customData.getString("timer_end_time")?.toLongOrNull() ?: 0L

    val chronometerFormat: String? = customData.getString("timer_format")

    val textColor: Int? = parseColor(customData.getString("timer_color"))

    val showDismiss: Boolean = customData.getString("show_dismiss")?.toBoolean() ?: false

    val progressTint: Int? = parseColor(customData.getString("progress_color"))

    val progressBackgroundTint: Int? = parseColor(customData.getString("progress_bg_color"))

    fun timerEndTime(): Long = endTime

    /** The push the timer belongs to. */
    fun pushData(): PushNotificationData = pushNotificationData

    private fun parseColor(color: String?): Int? = color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
