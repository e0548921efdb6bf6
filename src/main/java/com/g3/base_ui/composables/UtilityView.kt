package com.g3.base_ui.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * One line of an offer's text. Nothing is drawn for a null text; a text longer than
 * [overflowIndex] characters is cut there and ends with an ellipsis.
 */
@Composable
fun UtilityView(
    pdpPaymentOfferDescription: String?,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    textColor: Color = Color.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    overflowIndex: Int = Int.MAX_VALUE,
) {
    val text = pdpPaymentOfferDescription ?: return
    val shown = if (text.length > overflowIndex) text.take(overflowIndex).trimEnd() + ELLIPSIS else text
    Text(
        text = shown, modifier = modifier, color = textColor, fontSize = fontSize, fontFamily = fontFamily,
        lineHeight = lineHeight, overflow = overflow, maxLines = maxLines
    )
}

private const val ELLIPSIS = "…"
