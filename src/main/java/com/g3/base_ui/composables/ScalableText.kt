package com.g3.base_ui.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
 * Text that shrinks its font, 10% a step, until it fits in one line of its bounds; [onTextScaled] is
 * called once, when the text first fits. [onClick], when given, makes the text tappable.
 */
@Composable
fun ScalableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onClick: (() -> Unit)? = null,
    onTextScaled: (() -> Unit)? = null,
) {
    var scale by remember(text) { mutableStateOf(1f) }
    var reported by remember(text) { mutableStateOf(false) }
    val fontSize: TextUnit = if (style.fontSize.isSpecified) style.fontSize * scale else style.fontSize
    Text(
        text = text,
        modifier = if (onClick != null) modifier.noRippleClickable(onClick) else modifier,
        style = style.copy(fontSize = fontSize),
        maxLines = 1,
        softWrap = false,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && scale > 0.5f) {
                scale *= 0.9f
            } else if (!reported) {
                reported = true
                onTextScaled?.invoke()
            }
        }
    )
}
