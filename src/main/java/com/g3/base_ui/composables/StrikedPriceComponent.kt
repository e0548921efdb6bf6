package com.g3.base_ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A price struck through (the price before its discount), the strike [thickness] dp thick in the text's colour. */
@Composable
fun StrikedPriceComponent(
    modifier: Modifier = Modifier,
    price: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color,
    thickness: Int = 1
) {
    TextWithNoFontPadding(
        text = price,
        modifier = modifier.drawWithContent {
            drawContent()
            val middle = size.height / 2
            drawLine(color, Offset(0f, middle), Offset(size.width, middle), strokeWidth = thickness.dp.toPx())
        },
        color = color,
        fontSize = fontSize,
        maxLines = 1
    )
}
