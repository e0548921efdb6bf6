package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

/**
 * The theme's colours a screen asks for: the colour resource of its text on a luxe (dark) or a regular
 * screen, and the config's override of the theme's font colour.
 */
class ThemeManager(private val prefs: SharedPreferencesManager) {

    fun getColorRes(isLuxe: Boolean): Int = if (isLuxe) R.color.white else R.color.black

    /** The theme a luxe (dark) or a regular screen is drawn in. */
    fun getThemeResId(isLuxe: Boolean): Int = if (isLuxe) R.style.AppThemeInverse else R.style.AppTheme

    /** The config's font colour ("fontColor" of its colours, "#rrggbb"), or null when it sets none. */
    fun fontColorOverride(): String? = prefs.getColorValue("fontColor").takeIf { it.isNotBlank() }
}
