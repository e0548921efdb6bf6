package com.ixdaro.ecommerce.common.utility

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App

/** A colour given as text (#RRGGBB or #AARRGGBB); the app's primary colour when it is missing or not a colour. */
fun resolveColor(color: String?): Int =
    color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        ?: ContextCompat.getColor(App.getAppContext(), R.color.colorPrimary)

/** The colour the app's notifications are tinted with: the brand's colour, else the primary colour. */
fun App.notificationColor(): Int = resolveColor(App.brandColor)
