package com.ixdaro.ecommerce.common.utility

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets one tap through and ignores the taps that follow within [interval]
 * milliseconds (double taps, taps while the screen is still reacting).
 */
abstract class Debounce(private val interval: Long = DEFAULT_INTERVAL) : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun click(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        click(v)
    }

    companion object {
        const val DEFAULT_INTERVAL = 600L
    }
}

/** When the last tap let through by [debounce] came. */
private var lastDebouncedTap = 0L

/**
 * A tap guard for a handler that reacts at once: true for the first tap, false for taps within [interval]
 * milliseconds of the last one let through.
 */
fun debounce(interval: Long = Debounce.DEFAULT_INTERVAL): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (lastDebouncedTap != 0L && now - lastDebouncedTap < interval) return false
    lastDebouncedTap = now
    return true
}
