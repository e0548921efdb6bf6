/*
 * Adds helpers for combining, comparing and removing attributes of Compose SpanStyle values.
 * mergeSpanStyle lays one style over another but joins two different text decorations instead of
 * letting the new one replace the old. matchesSpanStyle checks whether this style already has
 * every attribute the other one sets. overrideSpanStyle clears from this style each attribute the
 * other one sets, and uses combineTextDecoration to remove one flag from a joined decoration. In
 * the match and override checks, an unspecified color or text unit and a null field count as "not
 * set".
 */
package com.mohamedrejeb.richeditor.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

// Merge span styles
internal fun SpanStyle.mergeSpanStyle(spanStyle: SpanStyle?, textDecoration: TextDecoration? = null): SpanStyle {
    if (spanStyle == null) return this

    // The explicit textDecoration argument, when given, replaces this style's own decoration, but
    // only as the base for joining. If no join happens, merge(spanStyle) falls back to
    // this.textDecoration.
    val currentTextDecoration = textDecoration ?: this.textDecoration
    val newTextDecoration = spanStyle.textDecoration

    // Differing decorations are combined instead of replaced
    return if (currentTextDecoration != null &&
        newTextDecoration != null &&
        currentTextDecoration != newTextDecoration
    ) {
        // For example, current Underline with new LineThrough gives both flags. When the two are
        // equal, or either is null, plain merge applies instead.
        merge(spanStyle.copy(textDecoration = TextDecoration.combine(listOf(currentTextDecoration, newTextDecoration))))
    } else merge(spanStyle)
}

// Check whether the specified fields of a span style match this one
internal fun SpanStyle.matchesSpanStyle(toApplySpanStyle: SpanStyle? = null, strict: Boolean = false): Boolean {
    // A null target never matches.
    if (toApplySpanStyle == null) return false

    /**
     * Check if the specified fields of the [SpanStyle] are equal:
     * color, font family, font size, font weight, font style, font synthesis, font feature settings,
     * letter spacing, baseline shift, text geometric transform, locale list, background,
     * text decoration and shadow
     */

     when {
        // The first attribute that the target sets and this style lacks returns false. Attributes
        // the target leaves unset are ignored, so a target with only Bold matches a red Bold
        // style.
        toApplySpanStyle.color != Color.Unspecified && this.color != toApplySpanStyle.color -> return false
        toApplySpanStyle.fontFamily != null && this.fontFamily != toApplySpanStyle.fontFamily -> return false
        toApplySpanStyle.fontSize.isSpecified && this.fontSize != toApplySpanStyle.fontSize -> return false
        toApplySpanStyle.fontWeight != null && this.fontWeight != toApplySpanStyle.fontWeight -> return false
        toApplySpanStyle.fontStyle != null && this.fontStyle != toApplySpanStyle.fontStyle -> return false
        toApplySpanStyle.fontSynthesis != null && this.fontSynthesis != toApplySpanStyle.fontSynthesis -> return false
        toApplySpanStyle.fontFeatureSettings != null && this.fontFeatureSettings != toApplySpanStyle.fontFeatureSettings -> return false
        toApplySpanStyle.letterSpacing.isSpecified && this.letterSpacing != toApplySpanStyle.letterSpacing -> return false
        toApplySpanStyle.baselineShift != null && this.baselineShift != toApplySpanStyle.baselineShift -> return false
        toApplySpanStyle.textGeometricTransform != null && this.textGeometricTransform != toApplySpanStyle.textGeometricTransform -> return false
        toApplySpanStyle.localeList != null && this.localeList != toApplySpanStyle.localeList -> return false
        toApplySpanStyle.background != Color.Unspecified && this.background != toApplySpanStyle.background -> return false
        // In non-strict mode, decorations match when either one contains the other.
        // Underline+LineThrough matches Underline, but Underline does not match LineThrough.
        !strict && toApplySpanStyle.textDecoration != null && this.textDecoration == null -> return false
        !strict && toApplySpanStyle.textDecoration != null && this.textDecoration != null &&
                !(this.textDecoration!!.contains(toApplySpanStyle.textDecoration!!) ||
                        toApplySpanStyle.textDecoration!!.contains(this.textDecoration!!)) -> return false
        // Strict mode needs the decorations to be exactly equal, so Underline+LineThrough no
        // longer matches Underline.
        strict && toApplySpanStyle.textDecoration != null && this.textDecoration != toApplySpanStyle.textDecoration -> return false
        toApplySpanStyle.shadow != null && this.shadow != toApplySpanStyle.shadow -> return false
        else -> return true
    }
}

/**
 * Builds a new style that keeps this style's attributes except those the target sets, which are
 * reset to unspecified or null. For decoration, an equal value is cleared, and a joined value that
 * contains the target loses that flag. For example, Underline+LineThrough minus Underline leaves
 * LineThrough. Any other case keeps this style's decoration.
 */
fun SpanStyle.overrideSpanStyle(toApplySpanStyle: SpanStyle?): SpanStyle {
    if (toApplySpanStyle == null) return this

    val resultSpanStyle = SpanStyle(
        color =
            if (toApplySpanStyle.color != Color.Unspecified) Color.Unspecified
            else this.color,
        fontSize =
            if (toApplySpanStyle.fontSize.isSpecified) TextUnit.Unspecified
            else this.fontSize,
        fontWeight =
            if (toApplySpanStyle.fontWeight != null) null
            else this.fontWeight,
        fontStyle =
            if (toApplySpanStyle.fontStyle != null) null
            else this.fontStyle,
        fontSynthesis =
            if (toApplySpanStyle.fontSynthesis != null) null
            else this.fontSynthesis,
        fontFamily =
            if (toApplySpanStyle.fontFamily != null) null
            else this.fontFamily,
        fontFeatureSettings =
            if (toApplySpanStyle.fontFeatureSettings != null) null
            else this.fontFeatureSettings,
        letterSpacing =
            if (toApplySpanStyle.letterSpacing.isSpecified) TextUnit.Unspecified
            else this.letterSpacing,
        baselineShift =
            if (toApplySpanStyle.baselineShift != null) null
            else this.baselineShift,
        textGeometricTransform =
            if (toApplySpanStyle.textGeometricTransform != null) null
            else this.textGeometricTransform,
        localeList =
            if (toApplySpanStyle.localeList != null) null
            else this.localeList,
        background =
            if (toApplySpanStyle.background != Color.Unspecified) Color.Unspecified
            else this.background,
        textDecoration =
            if (toApplySpanStyle.textDecoration != null &&
                toApplySpanStyle.textDecoration == this.textDecoration) null
            else if (toApplySpanStyle.textDecoration != null &&
                this.textDecoration != null &&
                        this.textDecoration!!.contains(toApplySpanStyle.textDecoration!!))
                this.textDecoration!!.combineTextDecoration(toApplySpanStyle.textDecoration!!)
            else this.textDecoration,
        shadow =
            if (toApplySpanStyle.shadow != null) null
            else this.shadow
    )

    return resultSpanStyle
}
