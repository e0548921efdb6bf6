/*
 * Wraps Material Text so that text drops Android's extra font padding: the shared noFontPadding
 * style is the base, and the caller's values are laid on top of it. The plain-text version also
 * merges a caller's style; the annotated version takes only its listed parameters and has no style
 * parameter.
 */
package com.g3.base_ui.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * includeFontPadding is an Android platform text setting; with it off, the text's box fits its
 * line height without extra space above and below.
 */
private val noFontPadding = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))

/** Text drawn without the font's extra top and bottom padding. */
@Composable
fun TextWithNoFontPadding(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    minLines: Int = 1,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    style: TextStyle = TextStyle.Default,
) {
    // In noFontPadding.merge(style) the caller's style wins wherever it sets a value, and the
    // explicit parameters such as color and fontSize still override the style where they are
    // specified.
    Text(
        text = text, modifier = modifier, color = color, fontSize = fontSize, fontFamily = fontFamily,
        textAlign = textAlign, maxLines = maxLines, overflow = overflow, minLines = minLines,
        lineHeight = lineHeight, textDecoration = textDecoration, style = noFontPadding.merge(style)
    )
}

/** [TextWithNoFontPadding] for styled text. */
@Composable
fun TextWithNoFontPaddingAnnotated(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    maxLine: Int = Int.MAX_VALUE,
    overFlow: TextOverflow = TextOverflow.Clip,
    textDecoration: TextDecoration? = null,
) {
    // The style is always noFontPadding; maxLine and overFlow are passed to Text as maxLines and
    // overflow.
    Text(
        text = text, modifier = modifier, color = color, fontSize = fontSize, fontFamily = fontFamily,
        textAlign = textAlign, maxLines = maxLine, overflow = overFlow, textDecoration = textDecoration,
        style = noFontPadding
    )
}
