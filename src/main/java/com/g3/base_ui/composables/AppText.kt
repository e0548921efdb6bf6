package com.g3.base_ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** The app's plain text in [style], drawn without the font's extra padding. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) =
    TextWithNoFontPadding(text = text, modifier = modifier, style = style)
