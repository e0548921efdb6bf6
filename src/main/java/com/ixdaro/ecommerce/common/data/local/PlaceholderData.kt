package com.ixdaro.ecommerce.common.data.local

/**
 * A value put in place of `{{placeholder}}` in a localized text, bold or not and in its own colour;
 * [start] and [end] mark where it landed.
 */
data class PlaceholderData(
    val placeholder: String,
    val value: Any?,
    val isBold: Boolean = false,
    val colorData: ColorData? = null,
    val start: Int = 0,
    val end: Int = 0
) {
    /** A colour (#rrggbb) that applies only when enabled. */
    data class ColorData(val isEnabled: Boolean, val color: String?)
}
