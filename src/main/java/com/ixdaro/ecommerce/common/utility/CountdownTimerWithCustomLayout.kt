package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** A widget's countdown: shows the time left until the end time it is set to, as hours:minutes:seconds. */
class CountdownTimerWithCustomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var endTimeMillis = 0L
    private var timer: CountDownTimer? = null

    fun setTimer(endTimeMillis: Long) {
        this.endTimeMillis = endTimeMillis
    }

    /** Ticks every second until the end time; a past end time shows 00:00:00. */
    fun startTimer() {
        cancelTimer()
        val left = (endTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        showTimeLeft(left)
        timer = object : CountDownTimer(left, 1000L) {
            override fun onTick(millisUntilFinished: Long) = showTimeLeft(millisUntilFinished)
            override fun onFinish() = showTimeLeft(0L)
        }.start()
    }

    /** Starts counting down to the end time set (the party screens' countdown). */
    fun start() = startTimer()

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /** Starts again from the time left now. */
    fun reset() = startTimer()

    fun showTimer() {
        visibility = View.VISIBLE
    }

    private fun showTimeLeft(millis: Long) {
        val seconds = millis / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
