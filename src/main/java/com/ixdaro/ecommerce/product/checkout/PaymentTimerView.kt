package com.ixdaro.ecommerce.product.checkout

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * The countdown of a payment waiting for the user's approval in another app (CRED): set to a duration it counts
 * down each second as minutes:seconds and tells its listener each tick, the last one finished.
 */
class PaymentTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null
    private var onTickListener: ((millisLeft: Long, isFinished: Boolean) -> Unit)? = null

    fun setOnTickListener(listener: (millisLeft: Long, isFinished: Boolean) -> Unit) {
        onTickListener = listener
    }

    /** Counts down from [durationMillis] now. */
    fun setTimer(durationMillis: Long) {
        stop()
        showTimeLeft(durationMillis)
        timer = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                showTimeLeft(millisUntilFinished)
                onTickListener?.invoke(millisUntilFinished, false)
            }

            override fun onFinish() {
                showTimeLeft(0L)
                onTickListener?.invoke(0L, true)
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun showTimeLeft(millis: Long) {
        val seconds = millis / 1000
        text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
