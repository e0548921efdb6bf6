/*
 * Provides flag-set operations on TextDecoration that the span style helpers use to compare and
 * remove decorations.
 */
package com.mohamedrejeb.richeditor.utils

import androidx.compose.ui.text.style.TextDecoration

/**
 * A null other gives null, and strict mode needs equality. Otherwise the result is the narrower
 * decoration when one contains the other. For example, Underline against Underline+LineThrough
 * gives Underline.
 */
internal fun TextDecoration.intersectDecoration(other: TextDecoration?, strict: Boolean): TextDecoration? {
    if (other == null) return null

    return if (strict) {
        if (this == other) this else null
    } else if (other.contains(this)) {
        this
    } else if (this.contains(other)) {
        other
    } else {
        null
    }
}

internal fun TextDecoration.combineTextDecoration(decoration: TextDecoration): TextDecoration {
    // Removes decoration from this one. Equal values give None, and Underline+LineThrough minus
    // LineThrough gives Underline.
    return if (this == decoration) TextDecoration.None
    else if (this.contains(decoration)) {
        if (decoration.mask == TextDecoration.LineThrough.mask)
            TextDecoration.Underline
        else
            TextDecoration.LineThrough
    }
    else TextDecoration.None
}
