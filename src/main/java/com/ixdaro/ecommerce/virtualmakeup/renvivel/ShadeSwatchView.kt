package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A shade finder row's swatch: the shade's image, with a ring drawn round it while the row is the
 * chosen shade (SkuShadeFinderViewHolder sets it).
 */
class ShadeSwatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var shouldDrawBorder = false
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.BLACK
    }

    fun setShouldDrawBorder(shouldDrawBorder: Boolean) {
        this.shouldDrawBorder = shouldDrawBorder
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shouldDrawBorder) {
            val inset = borderPaint.strokeWidth / 2
            canvas.drawOval(inset, inset, width - inset, height - inset, borderPaint)
        }
    }
}
