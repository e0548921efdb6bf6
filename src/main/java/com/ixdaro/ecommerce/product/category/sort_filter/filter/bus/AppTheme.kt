package com.ixdaro.ecommerce.product.category.sort_filter.filter.bus

import androidx.fragment.app.Fragment

/**
 * Posted on the event bus when the app's theme is switched: whether the luxe theme is now on, whether
 * it changed at all, the theme's name and the screen the switch was made on.
 */
data class AppTheme(
    val isLuxe: Boolean,
    val isChanged: Boolean,
    val themeName: String = "",
    val fragment: Fragment? = null
)
