/*
 * Defines a set of colours beyond the material scheme, supplies it through a static
 * CompositionLocal, and exposes the provided set as MaterialTheme.extendedColors. Where no
 * provider is above, a read gets ExtendedColors() with its default values.
 */
package com.g3.base_ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Colours beyond the material scheme, provided by G3Theme.
 */
@Immutable
data class ExtendedColors(
    val primary: Color = Color(0xFFFF0078),
    val accent: Color = Color(0xFFFFD9E9),
    val successColor: Color = Color(0xFF2E9C5A),
    val textOnBgColor: Color = Color(0xFF000000),
    val white: Color = Color(0xFFFFFFFF),
    val grey1: Color = Color(0xFF757575),
    val grey3: Color = Color(0xFFB0B0B0),
    /** The rating star's colour. */
    val position: Color = Color(0xFFFFB400),
)

/**
 * Being static, a change to the provided value recomposes the whole provided subtree, not only the
 * places that read it.
 */
val LocalExtendedColors = staticCompositionLocalOf { ExtendedColors() }

/**
 * Returns the set from the nearest provider; ReadOnlyComposable marks the getter as one that only
 * reads the composition.
 */
val MaterialTheme.extendedColors: ExtendedColors
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedColors.current
