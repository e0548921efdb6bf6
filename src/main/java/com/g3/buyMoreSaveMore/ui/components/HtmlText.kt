/*
 * Converts HTML into a Compose AnnotatedString: Android's Html parser produces a Spanned, its
 * plain characters are copied, and each span of a known kind is added back as a SpanStyle over the
 * same range.
 */
package com.g3.buyMoreSaveMore.ui.components

import android.graphics.Typeface
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/** The strips' texts come as small HTML (bold, italic, underline, colour): this keeps those styles. */
fun htmlToAnnotatedString(html: String): AnnotatedString {
    // FROM_HTML_MODE_COMPACT separates block elements with single newlines rather than blank
    // lines.
    val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    return buildAnnotatedString {
        // The Spanned's characters are copied as they are, so the span offsets read below point at
        // the same positions here.
        append(spanned.toString())
        // Asking for Any returns every span, whatever its type.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            val style = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    // Bold and italic together arrive as a single StyleSpan with the BOLD_ITALIC
                    // style.
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
                else -> null
            }
            // Spans of other kinds, such as links or sizes, are dropped, while their text stays.
            if (style != null) addStyle(style, start, end)
        }
    }
}

/**
 * Both functions would compile to the same static method taking a String, so this JVM name keeps
 * them apart.
 */
@JvmName("htmlStringToAnnotatedString")
fun String.htmlToAnnotatedString(): AnnotatedString = htmlToAnnotatedString(this)
