package com.ixdaro.ecommerce.common.customview

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable stretch of text (a "Show More/Less" label) drawn in the text's own colour, underlined when
 * [isUnderline]; the screen says what a click does.
 */
abstract class MySpannable(private val isUnderline: Boolean) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = isUnderline
    }
}
