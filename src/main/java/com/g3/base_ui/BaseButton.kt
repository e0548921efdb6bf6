/*
 * Draws a Material outlined button that looks filled: the container takes the caller's background
 * colour, a 1 dp border takes the border colour, and the label goes through TextWithNoFontPadding
 * in white at the given size.
 */
package com.g3.base_ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.g3.base_ui.composables.TextWithNoFontPadding

/** The app's filled button: [text] in white at [fontSize] on [backgroundColor], edged in [borderColor]. */
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    backgroundColor: Color,
    borderColor: Color,
    onClick: () -> Unit
) {
    // OutlinedButton takes a border, and outlinedButtonColors fills its container, so the button
    // is filled and edged at once.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(1.dp, borderColor),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = backgroundColor, contentColor = Color.White)
    ) {
        // The colour is set on the label itself, so it stays white whatever content colour the
        // button provides.
        TextWithNoFontPadding(text = text, color = Color.White, fontSize = fontSize)
    }
}
