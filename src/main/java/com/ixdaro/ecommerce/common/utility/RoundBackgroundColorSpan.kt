/*
 * Replaces the covered text with a pill: the text measured plus 12 pixels each side, a rounded
 * rectangle as tall as the line, and the text drawn over it.
 */
package com.ixdaro.ecommerce.common.utility

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Draws the text it covers as a pill: [textColor] on a rounded [backgroundColor] background. */
class RoundBackgroundColorSpan(private val backgroundColor: Int, private val textColor: Int) : ReplacementSpan() {

    /**
     * Text measuring 100 pixels takes 124.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * PADDING).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val rect = RectF(x, top.toFloat(), x + paint.measureText(text, start, end) + 2 * PADDING, bottom.toFloat())
        val textPaintColor = paint.color
        paint.color = backgroundColor
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + PADDING, y.toFloat(), paint)
        // The paint is shared with the rest of the line, so its colour is put back for the text
        // that follows.
        paint.color = textPaintColor
    }

    private companion object {
        const val PADDING = 12f
    }
}
