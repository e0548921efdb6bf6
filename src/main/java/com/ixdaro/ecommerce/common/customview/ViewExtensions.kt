package com.ixdaro.ecommerce.common.customview

import android.graphics.Paint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import android.widget.TextView

private const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * A click listener that lets one click through a second: a double tap does not open a screen twice.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt >= SAFE_CLICK_INTERVAL_MS) {
            lastClickAt = now
            onSafeClick(view)
        }
    }
}

/** Strikes the text through (a price before its discount); returns the view for chaining. */
fun TextView.strikeThrough(): TextView {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    return this
}

/** Inflates [layout] with this group as its parent, not attached (a list row). */
fun ViewGroup.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)
