package com.g3.base_ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/** The G3 screens' theme: the material theme with the [ExtendedColors], black for the luxe store. */
@Composable
fun G3Theme(isLuxeTheme: Boolean = false, content: @Composable () -> Unit) {
    val colors = if (isLuxeTheme) ExtendedColors(primary = Color.Black, accent = Color(0xFFEEEEEE)) else ExtendedColors()
    CompositionLocalProvider(LocalExtendedColors provides colors) {
        MaterialTheme(content = content)
    }
}
