/*
 * Turns template text into styled Compose text: buildPlaceholderText swaps each {key} for its
 * PlaceholderData value in that value's colour and italics, and TextWithInlineImage appends an
 * optional remote image, loaded with Coil, after that text as inline content. The image's id in
 * the string and its key in the inline content map are both imageUrl, which is how Text matches
 * the slot to its image.
 */
package com.g3.base_ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import coil.compose.AsyncImage

/** A colour given either as a resolved resource colour or as a plain one. */
data class ColorData(
    val isResource: Boolean = false,
    val resource: Color = Color.Unspecified,
    val color: Color = Color.Unspecified,
) {
    /**
     * isResource picks which colour is read and the other is ignored; Unspecified leaves the
     * text's own colour in place.
     */
    val value: Color get() = if (isResource) resource else color
}

/** A `{key}` in a text, replaced by [value] drawn in [color] (italic when asked). */
data class PlaceholderData(
    val key: String,
    val value: String,
    val color: ColorData? = null,
    val italic: Boolean = false,
)

/** Replaces each `{key}` of [text] by its placeholder's styled value; unknown keys stay as they are. */
fun buildPlaceholderText(text: String, placeholders: List<PlaceholderData>, ignorePlaceholders: Boolean): AnnotatedString =
    buildAnnotatedString {
        /**
         * rest is cut after each match, so every search starts after the last key handled, and the
         * text in between is copied unchanged.
         */
        var rest = text
        /**
         * \w+ matches letters, digits and underscores only, so {my-key} or {} is never treated as
         * a key.
         */
        val pattern = Regex("\\{(\\w+)\\}")
        while (true) {
            val match = pattern.find(rest) ?: break
            append(rest.substring(0, match.range.first))
            // If the list holds the same key twice, the first entry wins.
            val placeholder = placeholders.firstOrNull { it.key == match.groupValues[1] }
            when {
                // An unknown key keeps its braces: "Save {amt}" with no amt entry stays "Save
                // {amt}".
                placeholder == null -> append(match.value)
                // A known key is dropped entirely: "Get {x} off" becomes "Get  off", with both
                // spaces kept.
                ignorePlaceholders -> {}
                else -> withStyle(
                    SpanStyle(
                        color = placeholder.color?.value ?: Color.Unspecified,
                        fontStyle = if (placeholder.italic) FontStyle.Italic else null
                    )
                ) { append(placeholder.value) }
            }
            // range.last is inclusive, so + 1 starts just past the closing brace.
            rest = rest.substring(match.range.last + 1)
        }
        /**
         * Whatever follows the last match, or the whole text when nothing matched.
         */
        append(rest)
    }

/**
 * [part1] with its placeholders filled in, followed by the image at [part2Img] drawn inline
 * ([imageUrl] is the inline content's id).
 */
@Composable
fun TextWithInlineImage(
    part1: String,
    part2Img: String?,
    imageUrl: String,
    modifier: Modifier = Modifier,
    imageBoxPadding: Modifier = Modifier,
    part2ImageStyleModifier: Modifier = Modifier,
    imageHeight: TextUnit,
    imageWidth: TextUnit,
    placeholderList: List<PlaceholderData> = emptyList(),
    shouldIgnorePlaceholder: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
) {
    // The space is added only before an image, so text without one gets no trailing space.
    val text = buildAnnotatedString {
        append(buildPlaceholderText(part1, placeholderList, shouldIgnorePlaceholder))
        if (!part2Img.isNullOrBlank()) {
            append(" ")
            // imageUrl is the id that the inline map is looked up by; part2Img is passed as the
            // slot's alternate text.
            appendInlineContent(imageUrl, part2Img)
        }
    }
    // The same blank check as above keeps the slot in the string and its entry in the map in step.
    val inline = if (part2Img.isNullOrBlank()) emptyMap() else mapOf(
        imageUrl to InlineTextContent(Placeholder(imageHeight, imageWidth, PlaceholderVerticalAlign.TextCenter)) {
            // imageBoxPadding wraps the image, so any padding set there sits inside the reserved
            // slot.
            Box(modifier = imageBoxPadding) {
                AsyncImage(model = part2Img, contentDescription = null, modifier = part2ImageStyleModifier)
            }
        }
    )
    Text(text = text, modifier = modifier, style = textStyle, inlineContent = inline)
}
