/*
 * Two composables reveal text one character at a time. The first takes a String that may hold HTML
 * and converts it with htmlToAnnotatedString. An Animatable character count, started or reset by
 * two LaunchedEffects keyed on animate and on text, controls how much is shown. An optional
 * invisible copy holds the final size. The second takes an AnnotatedString and adds one character
 * per delay, drawing the untyped rest transparent.
 */
package com.g3.base_ui.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.g3.buyMoreSaveMore.ui.components.htmlToAnnotatedString

@Composable
fun TypewriteText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    animate: Boolean = true,
    animationSpec: AnimationSpec<Int> = tween(
        durationMillis = text.length * 100,
        delayMillis = 0,
        easing = FastOutSlowInEasing
    ),
    reserveSpace: Boolean = false,
) {
    // Stays empty until an animation starts, because only the two effects assign it.
    var typedText by remember { mutableStateOf("") }
    // Remembered without a key, so it survives text changes; restarts go through snapTo(0).
    val textLength = remember { Animatable(0, Int.VectorConverter) }

    LaunchedEffect(animate) {
        if (animate) {
            typedText = text
            textLength.animateTo(text.length, animationSpec)
        } else {
            // With animation off, the length snaps to 0, so the typed line renders empty until
            // animation turns on and types it out (the strips turn it on as their layer shows).
            textLength.snapTo(0)
        }
    }

    // While animating, new text snaps the count to 0 and types the new value from the start.
    LaunchedEffect(text) {
        if (!animate) return@LaunchedEffect

        textLength.snapTo(0)
        typedText = text
        textLength.animateTo(text.length, animationSpec)
    }

    Box(
        modifier = modifier
    ) {
        // Invisible full text keeps the final size while the animation runs
        if (reserveSpace && textLength.isRunning) {
            Text(text = text, modifier = Modifier.alpha(0f))
        }
        // The substring is taken after HTML conversion, so a cut never falls inside a tag.
        val annotatedText = typedText.htmlToAnnotatedString()
        Text(
            text = annotatedText.subSequence(0, minOf(textLength.value, annotatedText.length)),
            style = style,
        )
    }
}

@Composable
fun TypewriteText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    delay: Long = 20,
    style: TextStyle,
    maxLines: Int,
    overflow: TextOverflow
) {
    // Keyed on text, so a new text restarts the count at 0.
    var charCount by remember(text) { mutableIntStateOf(0) }

    // The untyped tail is appended in transparent colour, so wrapping and measured size match the
    // full text from the first frame.
    val displayText = buildAnnotatedString {
        if (charCount <= text.length) {
            append(text.subSequence(0, charCount))
        }
        if (charCount < text.length) {
            withStyle(style = SpanStyle(color = Color.Transparent)) {
                append(text.subSequence(charCount, text.length))
            }
        }
    }

    // This adds one character per delay; 50 characters at 20 ms take about one second.
    LaunchedEffect(text) {
        while (charCount < text.length) {
            kotlinx.coroutines.delay(delay)
            charCount++
        }
    }

    Text(
        text = displayText,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        style = style
    )
}
