package com.g3.pdp_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The thin line between two rows of the product page. */
@Composable
fun PdpSeparator(modifier: Modifier = Modifier, color: Color) {
    Box(modifier.fillMaxWidth().height(1.dp).background(color))
}

/** The line under a row of the product page, in [color]. */
@Composable
fun PdpSeparatorView(modifier: Modifier = Modifier, color: Color) {
    PdpSeparator(modifier, color)
}
