package com.g3.base_ui

import androidx.compose.ui.graphics.Color

/**
 * Colours given as hex strings ("#RRGGBB" or "#AARRGGBB") by the brand payloads: each function gives
 * the colour, or the default when the string is missing or not a colour.
 */
object Utils {
    private fun parse(hex: String?): Int? =
        hex?.trim()?.takeIf { it.isNotEmpty() }?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() }

    fun colorOrDefault(hex: String?, default: Color): Color = parse(hex)?.let { Color(it) } ?: default

    /** The same for an Android colour int. */
    fun colorOrDefault(hex: String?, defaultColor: Int): Int = parse(hex) ?: defaultColor

    fun color(hex: String?, default: Color): Color = colorOrDefault(hex, default)
    fun getColorOrDefault(hex: String?, default: Color): Color = colorOrDefault(hex, default)
    fun parseColor(hex: String?, default: Color): Color = colorOrDefault(hex, default)
    fun parseColorOrDefault(hex: String?, default: Color): Color = colorOrDefault(hex, default)
    fun toColor(hex: String?, default: Color): Color = colorOrDefault(hex, default)
    fun String?.toColorOrDefault(default: Color): Color = colorOrDefault(this, default)
    fun extractColorPalette(hex: String?, default: Color): Color = colorOrDefault(hex, default)
}
