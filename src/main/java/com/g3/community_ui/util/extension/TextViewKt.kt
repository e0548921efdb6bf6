/*
 * Collapses a TextView's text to a line limit and appends a themed, clickable label that expands
 * it back to the full text. minimizeText copies the current text and posts the work so that it
 * runs after layout, when lineCount and layout describe that text. applyMinimizedText cuts the
 * copy at the end of the last allowed line, leaving room for the label, and styles only the label.
 * A click on the label, text that already fits, or any exception while truncating all end in
 * setFullText, which lifts the line limit and restores the copy.
 */
package com.g3.community_ui.util.extension

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_ui.R
import com.g3.community_ui.util.ThemeUtil

/**
 * @param maxLines Int
 * @param onReadMoreClick () -> Unit
 * Shortens the text to [maxLines] lines and appends a clickable "read more" label
 * that restores the full text.
 */
fun TextView.minimizeText(
    maxLines: Int = 3,
    onReadMoreClick: (() -> Unit)? = null
) {
    // The text is copied at call time, and this copy is what gets shown again when the view
    // expands.
    val originalText = SpannableStringBuilder(text)
    post { runMinimizeText(this, maxLines, originalText, onReadMoreClick) }
}

/**
 * Runs the minimization immediately inside a Runnable.
 */
private fun runMinimizeText(
    thisMinimizeText: TextView,
    maxLines: Int,
    originalText: SpannableStringBuilder,
    onReadMoreClick: (() -> Unit)? = null
) {
    Runnable {
        applyMinimizedText(thisMinimizeText, maxLines, originalText, onReadMoreClick)
    }.run()
}

private fun applyMinimizedText(
    textView: TextView,
    maxLines: Int,
    originalText: SpannableStringBuilder,
    onReadMoreClick: (() -> Unit)? = null
) {
    try {
        if (textView.lineCount > maxLines) {
            textView.maxLines = maxLines + 1
            val readThisEntire: String =
                RemoteConfig.resolveText(RemoteConfig.config.readMore, R.string.read_more)
            // Example: with maxLines 3, the last allowed line ending at offset 120 and a
            // 9-character label, the text is cut at 110 and then gets "..." plus the label. A
            // negative cut makes subSequence throw, which the catch handles.
            val newText = SpannableStringBuilder(
                originalText.subSequence(
                    0,
                    textView.layout.getLineEnd(maxLines - 1) - (readThisEntire.length + 1)
                )
            )
                .append("...")
                .append(readThisEntire)
            val styledText = SpannableStringBuilder(newText).apply {
                val spanClickEvent: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The full text comes back after 100 ms, while the caller's callback runs
                        // at once.
                        textView.postDelayed({
                            setFullText(textView, originalText)
                        }, 100)
                        onReadMoreClick?.invoke()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // The underline is turned off, so the label is marked only by the bold and
                        // colour spans.
                        ds.isUnderlineText = false
                    }
                }

                // The span covers only the label, not the "..." before it.
                val start: Int = newText.length - readThisEntire.length
                val end: Int = newText.length
                setSpan(
                    spanClickEvent,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Apply bold span
                setSpanIfFontLoaded(
                    textView,
                    start,
                    end
                )

                // Apply the theme color
                val themeColor = ThemeUtil.getThemeColor(textView.context)
                setSpan(
                    ForegroundColorSpan(themeColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            textView.text = styledText
        } else {
            setFullText(textView, originalText)
        }
    } catch (e: Exception) {
        // This also covers a null layout or an out-of-range cut, which then show the untruncated
        // text.
        setFullText(textView, originalText)
    }
}

private fun SpannableStringBuilder.setSpanIfFontLoaded(
    textView: TextView,
    start: Int,
    end: Int,
    flag: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
) {
    // If the font cannot be loaded, getFont returns null and the label is not bolded.
    ResourcesCompat.getFont(textView.context, R.font.g3_semibold)?.let { typeface ->
        val boldSpan: MetricAffectingSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // TypefaceSpan(Typeface) needs API 28, so older devices fall back to a plain bold
            // style.
            TypefaceSpan(typeface)
        } else {
            StyleSpan(Typeface.BOLD)
        }
        setSpan(
            boldSpan,
            start,
            end,
            flag
        )
    }
}

/**
 * Sets [builder] as the text of [view] and removes the line limit.
 */
private fun setFullText(view: TextView, builder: SpannableStringBuilder) {
    // Int.MAX_VALUE undoes the limit set before truncation, so the restored text is not clipped.
    view.maxLines = Int.MAX_VALUE
    view.text = builder
}
